package stubs.merchandisingjmx;

/**
 * Stand-in for the management interface of the merchandising engine's loader: what it made of the
 * last items file it parsed.
 */
public interface LoaderMBean {

    String getLastFileParsedInfo();
}

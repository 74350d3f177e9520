package com.telmerex.licensing;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Generates a data structure which holds configuration info for a machine
 */
public abstract class SystemInfoBuilder {

    /**
     * The default CPU count to start with.
     */
    protected static final Long DEFAULT_CPU_COUNT = 1L; // Assume no multiprocess environment

    /**
     * We need to override this and query for the actual CPU count on the system which
     * the application is installed on.
     * @return The number of CPUs for the given system
     */
    protected abstract Long lookupCPUCount();

    /**
     * Looks up the simple name of the host rather than the
     * fully qualified pathname.
     * @return The host name
     */
    protected String lookupHostName() {

        String hostString = "";

        // get the full host name
        hostString = lookUpFullyQualifiedHostName();

        // If the hostname is a fully qualified name, we need to truncate.
        int qualifier = hostString.indexOf(".");
        if (qualifier > -1) {
            hostString = hostString.substring(0, qualifier);
        }

        return hostString;
    }

    protected String lookUpFullyQualifiedHostName() {

        String hostString = "";

        try {
            InetAddress localHost = InetAddress.getLocalHost();
            hostString = localHost.getHostName();
            // we must ensure the hostname is in lower case, locale specific
            hostString = hostString.toLowerCase();
        } catch (UnknownHostException e) {
            // no action
        }

        return hostString;
    }

    /**
     * @return A data structure which allows convenient access to the system data which is used
     * for the validation of licenses
     */
    public SystemInfo getSystemInfo() {
        Long cpuCount = lookupCPUCount();
        String hostName = lookupHostName();
        return new SystemInfo(cpuCount, hostName);
    }
}

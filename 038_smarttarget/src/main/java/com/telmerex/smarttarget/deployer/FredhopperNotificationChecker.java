package com.telmerex.smarttarget.deployer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only helper; the private constructor blocks instances.
 */
public final class FredhopperNotificationChecker {

    private static final Logger LOG = LoggerFactory.getLogger(FredhopperNotificationChecker.class);

    private FredhopperNotificationChecker() {
    }

    /*
     * Local helper to handle all of the code which determines if a Fredhopper Deployment was successful.
     *
     * It connects to the Fredhopper Instance JMX components. If the last parsed file info of the Fredhopper
     * Loader MBean does not contain the identifiers for an add/replace operation, the deployment is not
     * considered applied.
     */
    public static boolean isDeployed() {
        try {
            // A fixed JMX endpoint on the local host, port 8103. A new connection is opened on
            // every call.
            String connectionStr = "service:jmx:rmi:///jndi/rmi://localhost:8103/jmxrmi";
            JMXServiceURL url = new JMXServiceURL(connectionStr);
            try (JMXConnector jmxc = JMXConnectorFactory.connect(url, null)) {
                MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
                ObjectName stdMBeanName = new ObjectName("mbeans.fredhopper.com:type=Loader");
                // If the attribute value is null, the matcher below throws a NullPointerException,
                // which is caught and gives false.
                String lastFile = (String) mbsc.getAttribute(stdMBeanName, "LastFileParsedInfo");
                // Deployed when the report counts an added or replaced item, e.g. "add: 2, replace: 0".
                Matcher counts = Pattern.compile("(add|replace): (\\d+)").matcher(lastFile);
                while (counts.find()) {
                    if (Long.parseLong(counts.group(2)) > 0) {
                        return true;
                    }
                }
                return false;
            }
        } catch (MalformedURLException e) {
            LOG.error("Unable to check fredhopper status, JMX location incorrect", e);
        } catch (IOException e) {
            LOG.error("IOException occurred while connection to fredhopper JMX components", e);
        } catch (MalformedObjectNameException e) {
            LOG.error("The fredhopper management bean for JMX was incorrectly formed", e);
        } catch (NullPointerException e) {
            LOG.error("The intented fredhopper management bean was not returned", e);
        } catch (AttributeNotFoundException e) {
            LOG.error("The intented fredhopper management bean attribute was not found", e);
        } catch (InstanceNotFoundException e) {
            LOG.error("There was no instance of the Fredhopper attribute found", e);
        } catch (MBeanException e) {
            LOG.error("The fredhopper management threw an exception", e);
        } catch (ReflectionException e) {
            LOG.error("Unable to reflect on the fredhopper management bean", e);
        }
        // Every failure is logged and reported as not deployed. This method never throws a checked
        // exception.
        return false;
    }
}

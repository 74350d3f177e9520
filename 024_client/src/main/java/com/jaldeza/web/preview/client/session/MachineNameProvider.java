/*
 * Lazily reads the MachineName attribute of the PreviewService client configuration and keeps the
 * first non-null value in a static field. The method is synchronized, so concurrent first calls do
 * not read the configuration in parallel.
 */
package com.jaldeza.web.preview.client.session;

import com.jaldeza.web.preview.util.ConfigurationHolder;
import com.jaldeza.web.preview.util.SessionHandlingException;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.ConfigurationHelper;

public final class MachineNameProvider {

    private static String machineName;

    public static synchronized String getMachineName() throws SessionHandlingException {
        if (machineName == null) {
            try {
                machineName = ConfigurationHelper.getConfiguration(ConfigurationHolder.getInstance().getClientConfiguration(), "/ServiceConfig/PreviewService")
                        .getAttribute("MachineName");
            } catch (ConfigurationException e) {
                // A configuration failure surfaces as SessionHandlingException and nothing is
                // cached, so the next call tries again.
                throw new SessionHandlingException("Unable to read machine name from client configuration.", e);
            }
        }
        return machineName;
    }
}

package com.telmerex.ambientdata;

import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point to the ambient data framework: its configuration and the current claim store.
 */
public final class AmbientDataContext {

    private static final Logger LOG = LoggerFactory.getLogger(AmbientDataContext.class);
    private static final String AMBIENT_CONFIG_FILENAME = "cd_ambient_conf.xml";

    private static AmbientDataConfig ambientDataConfig;

    private AmbientDataContext() {
    }

    /**
     * The claim store of the request that this thread serves, or null outside such a request.
     */
    public static ClaimStore getCurrentClaimStore() {
        return WebContext.getCurrentClaimStore();
    }

    /**
     * The configuration read from cd_ambient_conf.xml on first use; the defaults when that file is
     * missing or malformed.
     */
    public static synchronized AmbientDataConfig getAmbientDataConfig() {
        if (ambientDataConfig == null) {
            Configuration configuration;
            try {
                configuration = new XMLConfigurationReader().readConfiguration(AMBIENT_CONFIG_FILENAME, null);
            } catch (ConfigurationException e) {
                LOG.warn("No ambient data configuration present or configuration malformed, using the defaults: {}", e.getMessage());
                configuration = new Configuration("Configuration");
            }
            ambientDataConfig = new AmbientDataConfig(configuration);
        }
        return ambientDataConfig;
    }
}

package com.jaldeza.audiencemanager;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.ConfigurationHelper;
import com.telmerex.configuration.XMLConfigurationReader;

import java.io.IOException;

/**
 * The settings in cd_audience_manager_conf.xml (the file system first, else the class path), read
 * when the object is made.
 */
public class Settings {

    private static final String CONFIG_FILE_NAME = "cd_audience_manager_conf.xml";

    private final Configuration configuration;

    public Settings() throws IOException {
        try {
            configuration = new XMLConfigurationReader().readConfiguration(CONFIG_FILE_NAME, null);
        } catch (ConfigurationException e) {
            throw new IOException("Unable to read " + CONFIG_FILE_NAME, e);
        }
    }

    public String getPublicationId() {
        return getSetting("PublicationId");
    }

    public String getOpenImage() {
        return getSetting("Email/OpenImage");
    }

    public String getGeneralRedirectError() {
        return getSetting("Redirect/GeneralError");
    }

    /**
     * May hold %URI% for the item that could not be resolved.
     */
    public String getLinkResolvingError() {
        return getSetting("Redirect/ErrorResolvingLink");
    }

    public String getBinaryResolvingError() {
        return getSetting("Redirect/ErrorResolvingBinary");
    }

    public boolean isAppendTrackingInfo() {
        return Boolean.parseBoolean(getSetting("Redirect/AppendTrackingInfo"));
    }

    /**
     * @param path the elements below the root element, for example "Redirect/GeneralError"
     * @return the text of the element, or null when it is missing
     */
    private String getSetting(String path) {
        return ConfigurationHelper.getStringValue(configuration, configuration.getName() + "/" + path, null);
    }
}

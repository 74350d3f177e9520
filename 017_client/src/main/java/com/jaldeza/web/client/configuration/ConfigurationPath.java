package com.jaldeza.web.client.configuration;

/**
 * Path of a configuration section below another, such as "/DiscoveryService" or "/A/B".
 */
public class ConfigurationPath {

    private final String path;

    public ConfigurationPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}

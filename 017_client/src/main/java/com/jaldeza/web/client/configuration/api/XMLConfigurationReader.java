package com.jaldeza.web.client.configuration.api;

/**
 * Reads {@link ConfigurationHolder} from xml resource.
 * @param <T> holder generic
 */
public interface XMLConfigurationReader<T extends ConfigurationHolder> {

    /**
     * @param resourceName the name of the resource to read the configuration from.
     * @return Configuration
     * @throws ConfigurationException if there is a problem reading the configuration.
     */
    T readConfiguration(String resourceName) throws ConfigurationException;

    /**
     * @param resourceName the name of the resource to read the configuration from.
     * @param xsdPath the path to the schema IF validation is required or null if not.
     * @return Configuration
     * @throws ConfigurationException if there is a problem reading the configuration or validating it.
     */
    T readConfiguration(String resourceName, String xsdPath) throws ConfigurationException;
}

package com.jaldeza.web.experience.client.configuration;

import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.util.Properties;

/**
 * This interface represents component which will load configuration for ODataClient and will instantiate various components
 * needed by {@code ODataClient}
 */
public interface ClientConfigurationLoader {
    /**
     * Loads {@link ODataClientComponentsProvider} which provides components for ODataClient.
     *
     * @return configured {@link ODataClientComponentsProvider}
     * @throws ConfigurationException when loading configuration fails
     */
    ODataClientComponentsProvider loadODataClientComponentsProvider() throws ConfigurationException;

    /**
     * Loads configuration properties for {@code OAuthTokenProvider} which can be used to configure tokenProvider for secured {@code ODataClient}
     *
     * @return {@link Properties} which will be used to create {@code OAuthTokenProvider}
     * @throws ConfigurationException if required configuration is missing
     */
    Properties loadTokenProviderConfiguration() throws ConfigurationException;
    
    /**
     * Informs if secure configuration has been used for this ODataClient
     * @return true if secure configuration has been used for connecting with SDL Web Services.
     */
    boolean isUsingSecureConfiguration();
}

package com.jaldeza.web.content.client.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.util.Properties;

/**
 * Gives the settings of the OAuth token provider of a client, when its configuration has a token service.
 */
public interface OAuthConfigurationLoader {

    boolean isTokenConfigurationAvailable();

    /**
     * @throws ConfigurationException when there is no token service configuration
     */
    Properties getOauthTokenProviderConfiguration() throws ConfigurationException;
}

/*
 * Builds an OAuth token provider from a configuration loader's token provider settings.
 */
package com.jaldeza.audiencemanager.odata_client;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.OAuthTokenProvider;

/**
 * Utility for getting the oauthToken Provider
 */

public class OAuthToken {

    /**
     * Creates a fresh provider per call without caching; synchronized serializes concurrent
     * callers.
     */
    public static synchronized OAuthTokenProvider getTokenProvider(AudienceManagerClientConfigurationLoader clientconfigurationLoader) throws ConfigurationException {
        return new OAuthTokenProvider(clientconfigurationLoader.getOauthTokenProviderConfiguration());
    }
}

package com.jaldeza.web.content.client.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.util.Properties;

/**
 * Gives the settings of a client's cache (CacheEnabled, CacheUri, CacheExpirationDuration and the others
 * that {@link com.jaldeza.web.client.cache.CacheProviderInitializer} reads).
 */
public interface CachingConfigurationLoader {

    Properties getCacheConfiguration() throws ConfigurationException;
}

package com.jaldeza.web.ugc.taglib.webservice.configuration;

import com.jaldeza.web.content.client.configuration.CachingConfigurationLoader;
import com.jaldeza.web.content.client.configuration.OAuthConfigurationLoader;

import java.util.Properties;

/**
 * Combines the caching and OAuth configuration loaders with the UGC service location needed to
 * reach the service.
 */
public interface UGCServiceConfigurationLoader extends CachingConfigurationLoader, OAuthConfigurationLoader {
    /**
     * Loads the UGC service configuration.
     *
     * @return returns the UGC service configuration properties, including the service uri.
     */
    Properties getUgcConfiguration();
}

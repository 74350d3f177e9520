/*
 * Adds to the caching and token loaders what a content client needs: properties for the version 2
 * and 4 content services, and forwarded claim URIs keyed by cookie name.
 */
package com.jaldeza.web.content.client.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface ContentClientConfigurationLoader extends CachingConfigurationLoader, OAuthConfigurationLoader {

    Properties getContentV2Configuration() throws ConfigurationException;

    Properties getContentV4Configuration() throws ConfigurationException;

    Map<String, List<URI>> getForwardedClaimsConfiguration();

}

/*
 * Reads an XML client configuration file once and turns it into Properties sets for the discovery
 * service, the token provider and the audience manager service. The constructor loads the root
 * holder, takes the "/DiscoveryService" section, takes "/TokenService" only when the root has it,
 * then builds the shared connection and cache properties. Each getter copies those shared sets
 * into a fresh Properties, adds a "ServiceUri" and, when a token section exists, the client id and
 * secret, so callers can change what they get without touching the loader.
 */
package com.jaldeza.audiencemanager.odata_client;

import com.jaldeza.web.client.configuration.XMLConfigurationReaderImpl;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;

import java.util.Optional;
import java.util.Properties;

/**
 * Loads the configuration for the given path. It reads from cd_client_conf.xml, by default.
 */
public class AudienceManagerClientConfigurationLoader
{
    private static final String CLIENT_CONF_NAME = "cd_client_conf.xml";
    private static final String CLIENT_CACHE_ENABLED = "CacheEnabled";
    private static final String CLIENT_CACHE_EXPIRATION_DURATION = "CacheExpirationDuration";
    private static final String CLIENT_ID = "ClientId";
    private static final String CLIENT_SECRET = "ClientSecret";

    private final ConfigurationHolder rootConfigHolder;
    private final ConfigurationHolder discoveryConfigHolder;
    private Optional<ConfigurationHolder> tokenServiceConfigHolder;
    private Properties commonProps;
    private Properties commonWSProps;

    public AudienceManagerClientConfigurationLoader() throws ConfigurationException
    {
        // Without a file name the loader reads cd_client_conf.xml.
        this(CLIENT_CONF_NAME);
    }

    public AudienceManagerClientConfigurationLoader(String configurationFilename) throws ConfigurationException
    {
        rootConfigHolder = new XMLConfigurationReaderImpl().readConfiguration(configurationFilename);

        discoveryConfigHolder = rootConfigHolder.getConfiguration("/DiscoveryService");

        // When the file has no "/TokenService" section, tokenServiceConfigHolder is left unset, so
        // every later use checks isTokenConfigurationAvailable first.
        if (isTokenConfigurationAvailable())
        {
            tokenServiceConfigHolder = Optional.of(rootConfigHolder.getConfiguration("/TokenService"));
        }

        initializeCommonProperties();
    }


    private void initializeCommonProperties() throws ConfigurationException
    {
        Properties cacheProps = new Properties();
        cacheProps.put(CLIENT_CACHE_ENABLED, rootConfigHolder.getValue(CLIENT_CACHE_ENABLED));
        cacheProps.put(CLIENT_CACHE_EXPIRATION_DURATION, rootConfigHolder.getValue(CLIENT_CACHE_EXPIRATION_DURATION));

        // commonWSProps holds only the connection timeout, which lets the token provider
        // configuration leave out the cache settings; commonProps is the union of both sets.
        commonWSProps = new Properties();
        commonWSProps.put("ConnectionTimeout", rootConfigHolder.getValue("ConnectionTimeout"));

        commonProps = new Properties();
        commonProps.putAll(commonWSProps);
        commonProps.putAll(cacheProps);
    }

    public Properties getOauthTokenProviderConfiguration() throws ConfigurationException
    {
        // The availability check runs first, so the optional is only read when the constructor
        // assigned it.
        if (!isTokenConfigurationAvailable() || !tokenServiceConfigHolder.isPresent())
        {
            throw new ConfigurationException("TokenService configuration is not available!");
        }

        Properties props = new Properties();
        props.putAll(commonWSProps);
        // The token provider is pointed at the discovery service URI, not at a separate token URI.
        props.put("ServiceUri", getDiscoveryServiceUrl());

        addOAuthProperties(props);

        return props;
    }

    public Properties getDiscoveryServiceConfiguration() throws ConfigurationException
    {
        Properties props = new Properties();
        props.putAll(commonProps);

        props.put("ServiceUri", getDiscoveryServiceUrl());
        addOAuthProperties(props);
        return props;
    }

    public Properties getAudienceManagerServiceConfiguration(String audienceManagerServiceUri) throws ConfigurationException
    {
        Properties props = new Properties();
        // Same content as the discovery configuration except for ServiceUri, which is the caller's
        // URI, such as the one AudienceManagerCapabilities finds for the publication.
        props.putAll(getCommonProps());

        props.put("ServiceUri", audienceManagerServiceUri);
        addOAuthProperties(props);
        return props;
    }

    private void addOAuthProperties(Properties properties) throws ConfigurationException
    {
        if (!isTokenConfigurationAvailable())
        {
            return;
        }

        // get() is reached only when the section exists, which is the case in which the
        // constructor filled the optional.
        ConfigurationHolder tokenServiceConfig = tokenServiceConfigHolder.get();

        properties.put(CLIENT_ID, tokenServiceConfig.getValue(CLIENT_ID));
        properties.put(CLIENT_SECRET, tokenServiceConfig.getValue(CLIENT_SECRET));
    }


    public boolean isTokenConfigurationAvailable()
    {
        return rootConfigHolder.hasConfiguration("/TokenService");
    }

    protected String getDiscoveryServiceUrl() throws ConfigurationException
    {
        return discoveryConfigHolder.getValue("ServiceUri");
    }

    protected ConfigurationHolder getRootConfigHolder()
    {
        return rootConfigHolder;
    }

    protected Properties getCommonProps()
    {
        return commonProps;
    }
}

/*
 * Reads a client XML configuration file once at construction and derives Properties sets from it
 * for caching, token access and service discovery. The constructor loads the root holder, the
 * /DiscoveryService section and, when present, the /TokenService section, then copies the timeout
 * and cache values into shared sets. Each getter builds a fresh Properties copy from those sets,
 * adds its service URI and logs the result with the secrets left out. Subclasses supply the
 * service URL and use the protected discovery lookups, which fetch a capability or entity through
 * a provider chosen from the cache and token settings.
 */
package com.jaldeza.web.content.client.configuration.impl;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.EntityProvider;
import com.jaldeza.web.client.configuration.XMLConfigurationReaderImpl;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.client.impl.EntityProviderFactory;
import com.jaldeza.web.content.client.configuration.CachingConfigurationLoader;
import com.jaldeza.web.content.client.configuration.OAuthConfigurationLoader;
import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseClientConfigurationLoader implements CachingConfigurationLoader, OAuthConfigurationLoader {

    private static final Logger LOG = LoggerFactory.getLogger(BaseClientConfigurationLoader.class);
    private static final String CLIENT_CONF = "cd_client_conf.xml";

    private final ConfigurationHolder rootConfigHolder;
    private final ConfigurationHolder discoveryConfigHolder;
    /**
     * Stays null when the file has no /TokenService section.
     */
    private Optional<ConfigurationHolder> tokenServiceConfigHolder;
    /**
     * Union of the web-service and cache sets, used as the base for discovery requests and
     * subclass service properties.
     */
    private Properties commonProps;
    private Properties cacheProps;
    private Properties commonWSProps;

    /**
     * This Constructor is used to initialize the required service endpoints from configuration.
     *
     * @throws ConfigurationException if no configuration for current class.
     */
    public BaseClientConfigurationLoader() throws ConfigurationException {
        this(CLIENT_CONF);
    }

    /**
     * This Constructor is used to initialize the required service endpoints from custom configuration.
     *
     * @param configFileName the name of configuration file
     * @throws ConfigurationException if no configuration for current class.
     */
    protected BaseClientConfigurationLoader(String configFileName) throws ConfigurationException {
        rootConfigHolder = new XMLConfigurationReaderImpl().readConfiguration(configFileName);
        discoveryConfigHolder = rootConfigHolder.getConfiguration("/DiscoveryService");
        // Checked after rootConfigHolder is assigned, since isTokenConfigurationAvailable reads
        // it.
        if (isTokenConfigurationAvailable()) {
            tokenServiceConfigHolder = Optional.of(rootConfigHolder.getConfiguration("/TokenService"));
        }

        initializeCommonProperties();
    }

    private void initializeCommonProperties() throws ConfigurationException {
        cacheProps = new Properties();
        // Cache keys keep their names from the file, so later code reads them back by those names,
        // e.g. CacheEnabled in the provider selection.
        cacheProps.put("CacheEnabled", rootConfigHolder.getValue("CacheEnabled"));
        cacheProps.put("CacheUri", rootConfigHolder.getValue("CacheUri"));
        cacheProps.put("CacheExpirationDuration", rootConfigHolder.getValue("CacheExpirationDuration"));
        cacheProps.put("CacheConnectionTimeout", rootConfigHolder.getValue("CacheConnectionTimeout"));
        cacheProps.put("CacheProviderClass", rootConfigHolder.getValue("CacheProviderClass"));
        cacheProps.put("CacheClientId", rootConfigHolder.getValue("CacheClientId"));
        cacheProps.put("CachePassword", rootConfigHolder.getValue("CachePassword"));
        commonWSProps = new Properties();
        commonWSProps.put("ConnectionTimeout", rootConfigHolder.getValue("ConnectionTimeout"));
        commonProps = new Properties();
        // No key is shared between the two sets, so the merge order does not matter.
        commonProps.putAll(commonWSProps);
        commonProps.putAll(cacheProps);
    }

    /**
     * Returns the properties as text with the secret values left out, for logging.
     *
     * @param props properties to describe
     * @return text of the properties without secrets
     */
    protected static String withoutSecrets(Properties props) {
        // Works on a copy so the caller's properties keep their secret values.
        Properties loggable = new Properties();
        loggable.putAll(props);
        loggable.remove("ClientSecret");
        loggable.remove("CachePassword");
        return loggable.toString();
    }

    @Override
    public Properties getCacheConfiguration() throws ConfigurationException {
        // Returns a new set on each call, so callers may change it without touching cacheProps;
        // ServiceUri comes from the subclass through getServiceUrl.
        Properties props = new Properties();
        props.putAll(cacheProps);
        props.put("ServiceAvailabilityCheck", rootConfigHolder.getValue("ServiceAvailabilityCheck"));
        props.put("ServiceUri", getServiceUrl());
        LOG.debug("Loaded Cache configuration: {}", withoutSecrets(props));
        return props;
    }

    @Override
    public boolean isTokenConfigurationAvailable() {
        return rootConfigHolder.hasConfiguration("/TokenService");
    }

    @Override
    public Properties getOauthTokenProviderConfiguration() throws ConfigurationException {
        // When the section is absent the holder field is null, and the short-circuit keeps
        // isPresent from being called on it.
        if (!isTokenConfigurationAvailable() || !tokenServiceConfigHolder.isPresent()) {
            throw new ConfigurationException("TokenService configuration is not available!");
        }
        ConfigurationHolder tokenServiceConfig = tokenServiceConfigHolder.get();
        Properties props = new Properties();
        // Token properties carry the connection timeout but no cache settings, and their
        // ServiceUri is the discovery service URL, not the subclass service URL.
        props.putAll(commonWSProps);
        props.put("ClientId", tokenServiceConfig.getValue("ClientId"));
        props.put("ClientSecret", tokenServiceConfig.getValue("ClientSecret"));
        props.put("ServiceUri", getDiscoveryServiceUrl());
        LOG.debug("Loaded TokenService configuration: {}", withoutSecrets(props));
        return props;
    }


    /**
     * Method used for resolving capability.
     *
     * @param capabilityClazz    resolving capability {@link Class}
     * @param expandParameters   parameters to be expanded during capability extraction
     * @param <T>                type of resolving capability
     * @return {@link Optional} instance of resolved capability or else {@link Optional#empty()}
     * @throws ConfigurationException in case DiscoveryService could not be accessed
     */
    protected <T extends Capability> Optional<T> getCapabilityFromDiscoveryService(Class<T> capabilityClazz, String... expandParameters)
            throws ConfigurationException {

        // A fresh set per call, because getCapabilityProvider adds token keys to it and those must
        // not end up in commonProps.
        Properties props = new Properties();
        props.putAll(commonProps);
        props.put("ServiceUri", getDiscoveryServiceUrl());
        Optional<T> resolvedCapability = Optional.empty();

        // Any failure while building the provider or fetching is logged and becomes an empty
        // result; only a failure to read the discovery URL before the try reaches the caller.
        try {
            CapabilityProvider capabilityProvider = getCapabilityProvider(props);
            resolvedCapability = capabilityProvider.getCapability(capabilityClazz, expandParameters);
        } catch (Exception e) {
            LOG.warn("Unable to resolve {} using DiscoveryService: {}.",
                    capabilityClazz.getSimpleName(), getDiscoveryServiceUrl(), e);
        }

        if (resolvedCapability.isPresent()) {
            LOG.info("Resolved {}: {} using DiscoveryService: {}.",
                    capabilityClazz.getSimpleName(), resolvedCapability.get(), getDiscoveryServiceUrl());
        }
        return resolvedCapability;
    }

    /**
     * Method used to resolve entity.
     *
     * @param entityClazz        resolving entity {@link Class}
     * @param expandParameters   parameters to be expanded during entity extraction
     * @param <T>                type of resolving entity
     * @return {@link Optional} instance of resolved entity or else {@link Optional#empty()}
     * @throws ConfigurationException in case DiscoveryService could not be accessed
     */
    protected <T extends ODataIdAwareEntity> Optional<T> getEntityFromDiscoveryService(Class<T> entityClazz, String... expandParameters)
            throws ConfigurationException {

        Properties props = new Properties();
        // getCommonProps returns the same set as commonProps, so both lookups start from identical
        // properties.
        props.putAll(getCommonProps());
        props.put("ServiceUri", getDiscoveryServiceUrl());
        Optional<T> entity = Optional.empty();

        try {
            EntityProvider entityProvider = getEntityProvider(props);
            entity = entityProvider.getAwareEntity(entityClazz, expandParameters);
        } catch (Exception e) {
            LOG.warn("Unable to resolve {} using DiscoveryService: {}.",
                    entityClazz.getSimpleName(), getDiscoveryServiceUrl(), e);
        }

        if (entity.isPresent()) {
            LOG.info("Resolved {}: {} using DiscoveryService: {}.",
                    entityClazz.getSimpleName(), entity.get(), getDiscoveryServiceUrl());
        }
        return entity;
    }

    private CapabilityProvider getCapabilityProvider(Properties properties) throws ConfigurationException {
        // Caching follows CacheEnabled, with a missing key counting as false; security follows
        // whether a /TokenService section exists, and in that case the client id, secret and
        // timeout are merged into the properties handed to the factory.
        boolean cached = Boolean.parseBoolean(properties.getProperty("CacheEnabled", "false"));
        boolean secured = isTokenConfigurationAvailable();
        if (secured) {
            properties.putAll(getOauthTokenProviderConfiguration());
        }
        return CapabilityProviderFactory.getCapabilityProvider(secured, cached, properties);
    }

    private EntityProvider getEntityProvider(Properties properties) throws ConfigurationException {
        // Same selection as getCapabilityProvider, applied to the entity provider factory.
        boolean cached = Boolean.parseBoolean(properties.getProperty("CacheEnabled", "false"));
        boolean secured = isTokenConfigurationAvailable();
        if (secured) {
            properties.putAll(getOauthTokenProviderConfiguration());
        }
        return EntityProviderFactory.getEntityProvider(secured, cached, properties);
    }

    /**
     * Read from the /DiscoveryService section on each call.
     */
    protected String getDiscoveryServiceUrl() throws ConfigurationException {
        return discoveryConfigHolder.getValue("ServiceUri");
    }

    /**
     * Used by getCacheConfiguration as the cache's ServiceUri, so it must be set before that
     * getter is called.
     */
    protected abstract String getServiceUrl();

    protected ConfigurationHolder getRootConfigHolder() {
        return rootConfigHolder;
    }

    protected Properties getCommonProps() {
        return commonProps;
    }
}

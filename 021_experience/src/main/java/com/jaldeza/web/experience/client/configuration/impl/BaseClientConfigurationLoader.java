package com.jaldeza.web.experience.client.configuration.impl;

import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.configuration.XMLConfigurationReaderImpl;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.experience.client.configuration.ClientConfigurationLoader;
import com.jaldeza.web.experience.client.configuration.ClientConstants;

import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for client configuration loaders
 */
public abstract class BaseClientConfigurationLoader implements ClientConfigurationLoader {
    private static final Logger LOG = LoggerFactory.getLogger(BaseClientConfigurationLoader.class);

    private static final String CLIENT_CONF = "cd_client_conf.xml";

    protected final ConfigurationHolder rootConfigHolder;

    /**
     * Only getCapability sets this to true, and only after the secured capability provider was
     * built. If that step throws, it stays false.
     */
    private boolean usingSecureConfiguration = false;

    /**
     * This is default contructor that will use {@value CLIENT_CONF} as source configuration XML file.
     *
     * @throws ConfigurationException when it fails to read {@value CLIENT_CONF}
     */
    public BaseClientConfigurationLoader() throws ConfigurationException {
        this(CLIENT_CONF);
    }

    /**
     * Constructor.
     *
     * @param configFileName name of configuration file.
     * @throws ConfigurationException when it fails to read configuration file.
     */
    protected BaseClientConfigurationLoader(String configFileName) throws ConfigurationException {
        // The whole file is read once here. Subclasses look up their own sections, such as
        // "/QueryService", through rootConfigHolder after super() returns.
        rootConfigHolder = new XMLConfigurationReaderImpl().readConfiguration(configFileName);
    }

    /**
     * Loads client configuration: the common properties plus the ServiceUri of the specific service.
     *
     * @return configured {@link Properties}.
     * @throws ConfigurationException when loading configuration fails.
     */
    protected Properties loadClientConfiguration() throws ConfigurationException {
        Properties props = new Properties();
        props.putAll(getCommonWSProperties());

        // getServiceUrl returns a field that the subclass constructor sets. Properties rejects
        // null values, so this must not run before that field is set.
        props.put("ServiceUri", getServiceUrl());

        LOG.debug("Loaded XOClient configuration: {}", props.toString());

        return props;
    }    
    
    
    
    /**
     * Loads configuration properties for {@code OAuthTokenProvider} and returns that extracted information in to Properties object.
     *
     * @return {@link Properties} which will be used to create {@code OAuthTokenProvider}.
     * @throws ConfigurationException if required configuration is missing.
     */
    @Override
    public Properties loadTokenProviderConfiguration() throws ConfigurationException {
        // Fails early with a clear message when the configuration has no /TokenService section.
        if (!isTokenConfigurationAvailable()) {
            throw new ConfigurationException("TokenService configuration is not available");
        }
        ConfigurationHolder tokenServiceConfig = rootConfigHolder.getConfiguration("/TokenService");

        Properties props = new Properties();
        props.putAll(getCommonWSProperties());

        props.put(ClientConstants.Security.CLIENT_ID, tokenServiceConfig.getValue(ClientConstants.Security.CLIENT_ID));
        props.put(ClientConstants.Security.CLIENT_SECRET, tokenServiceConfig.getValue(ClientConstants.Security.CLIENT_SECRET));
        // The token service is reached through the discovery service URI, not through the URI of
        // the specific service.
        props.put("ServiceUri", getDiscoveryServiceUrl());

        LOG.debug("Loaded TokenService configuration: ClientId={}, ServiceUri={}, ConnectionTimeout={}",
                props.get(ClientConstants.Security.CLIENT_ID), props.get("ServiceUri"), props.get("ConnectionTimeout"));

        return props;
    }

    private boolean isTokenConfigurationAvailable() {
        return rootConfigHolder.hasConfiguration("/TokenService");
    }    
    
    @Override
    public boolean isUsingSecureConfiguration() {
        return usingSecureConfiguration;
    }
    
    /**
     * Gets capability from the discovery services
     * @param <T> the capability type
     * @param capabilityClazz class of the capability to resolve
     * @return the capability, or empty if it could not be resolved
     * @throws ConfigurationException if configuration is missing
     */
    protected <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz) throws ConfigurationException {
        Properties props = new Properties();
        props.putAll(getCommonWSProperties());

        // Capabilities are resolved through the discovery service. This lookup is outside the try
        // block, so its failure still propagates to the caller.
        props.put("ServiceUri", getDiscoveryServiceUrl());

        CapabilityProvider capabilityProvider;
        try {
            if (isTokenConfigurationAvailable()) {
                // Adds ClientId and ClientSecret. It also puts the same ConnectionTimeout and
                // ServiceUri values again.
                props.putAll(loadTokenProviderConfiguration());
                capabilityProvider = CapabilityProviderFactory.getSecuredCapabilityProvider(props);
                // The flag depends only on the TokenService section and the secured provider being
                // built. It can be true even when the subclass later falls back to its own
                // configured URL.
                usingSecureConfiguration = true;
            } else {
                capabilityProvider = CapabilityProviderFactory.getCapabilityProvider(props);    
            }
            Optional<T> capability = capabilityProvider.getCapability(capabilityClazz);
            if (capability.isPresent()) {
                LOG.debug("Successfully resolved {} from DiscoveryService", capability.get());
            }
            return capability;
        } catch(Exception e) {
            LOG.error("Error getting SmartTargetQueryCapability from DiscoveryService.", e);
            return Optional.empty();
        }
    }

    private String getDiscoveryServiceUrl() throws ConfigurationException {
        return rootConfigHolder.getConfiguration("/DiscoveryService").getValue("ServiceUri");
    }

    /**
     * The service url is specific to the individual service
     * @return the service url 
     */
    protected abstract String getServiceUrl();
    
    /**
     * Builds the base/common configuration properties
     *
     * @return base/common configuration properties
     * @throws ConfigurationException if configuration is missing
     */
    private Properties getCommonWSProperties() throws ConfigurationException {
        Properties props = new Properties();
        props.put("ConnectionTimeout", rootConfigHolder.getValue("ConnectionTimeout"));

        return props;
    }
    
}

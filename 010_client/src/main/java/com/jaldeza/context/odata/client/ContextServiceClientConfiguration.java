/*
 * Reads cd_client_conf.xml and works out the Context Service URI. It first asks the discovery
 * service for a ContextServiceCapability; if that throws anything, it reads the ServiceUri value
 * under /ContextService instead. The discovery attempt also fills the discoveryServiceUri and
 * clientConfigurationProperties fields behind the getters, so readClientConfiguration must run
 * before the getters are useful. On the fallback path the discovery URI may stay null, and the
 * stored properties may hold only ServiceUri.
 */
package com.jaldeza.context.odata.client;

import com.jaldeza.web.client.configuration.ConfigurationPath;
import com.jaldeza.web.client.configuration.XMLConfigurationReaderImpl;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.configuration.api.XMLConfigurationReader;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.discovery.datalayer.model.ContextServiceCapability;
import com.jaldeza.web.discovery.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ContextService Client Configuration.
 */
public class ContextServiceClientConfiguration {
    private static final Logger LOG = LoggerFactory.getLogger(ContextServiceClientConfiguration.class);
    private static final String CLIENT_CONFIGURATION_FILE_NAME = "cd_client_conf.xml";
    private String discoveryServiceUri;
    private Properties clientConfigurationProperties;

    /**
     * Loads client configuration properties.
     */
    public Properties readClientConfiguration() throws ConfigurationException {
        XMLConfigurationReader configurationReader = new XMLConfigurationReaderImpl();
        ConfigurationHolder configurationHolder = configurationReader.readConfiguration(CLIENT_CONFIGURATION_FILE_NAME);
        // Firstly we try to resolve Context Service Uri using discovery service, after that - get Uri from context service point
        Optional<String> contextServiceUri = Optional.empty();
        // Any exception from discovery is caught here, not only ConfigurationException. This lets
        // a missing /DiscoveryService section or an unreachable service fall through to the static
        // URI.
        try {
            contextServiceUri = Optional.of(resolveContextServiceUriUsingDiscoveryService(configurationHolder));
        } catch (Exception ex) {
            LOG.warn("Unable to resolve ContextService uri using discovery service. Proceeding with fallback variant.", ex);
        }
        // fallback variant
        if (!contextServiceUri.isPresent()) {
            try {
                // The fallback reads the ServiceUri value of /ContextService. If this lookup
                // throws, the whole read fails with ConfigurationException, because no URI is left
                // to try.
                contextServiceUri = Optional.of(configurationHolder.getConfiguration(new ConfigurationPath("/ContextService")).getValue("ServiceUri"));
                LOG.info("Successfully resolved ContextService uri: {} using fallback variant", contextServiceUri.get());
            } catch (ConfigurationException ex) {
                throw new ConfigurationException("Could not resolve ContextService Uri", ex);
            }
        }
        LOG.info("Context service configured " + contextServiceUri.get());
        Map<String, String> commonConfiguration = configurationHolder.getValues();
        // The resolved URI replaces any top-level ServiceUri in the values that are returned.
        commonConfiguration.put("ServiceUri", contextServiceUri.get());
        // discovery may have failed before the properties were built
        if (clientConfigurationProperties == null) {
            clientConfigurationProperties = new Properties();
        }
        // ServiceUri is also stored in the field read by getClientConfigurations, which
        // ODataContextEngineProxy hands to its OData client components.
        clientConfigurationProperties.put("ServiceUri", contextServiceUri.get());
        // The returned Properties are built only from the top-level values plus ServiceUri. They
        // do not include the discovery and token sections merged into the field.
        return CommonUtils.mapsToPropertiesConverted(commonConfiguration);
    }

    /**
     * Resolves ContextService uri using DiscoveryService.
     */
    protected String resolveContextServiceUriUsingDiscoveryService(ConfigurationHolder configurationHolder) throws ConfigurationException {
        Map<String, String> commonConfiguration = configurationHolder.getValues();
        // The /DiscoveryService section is required here. /TokenService is optional, and an empty
        // map is kept when it is absent.
        Map<String, String> discoveryServiceConfiguration = configurationHolder.getConfiguration(new ConfigurationPath("/DiscoveryService")).getValues();
        Map<String, String> tokenServiceConfiguration = new HashMap<>();
        try {
            tokenServiceConfiguration = configurationHolder.getConfiguration(new ConfigurationPath("/TokenService")).getValues();
        } catch (ConfigurationException ce) {
            LOG.warn("TokenService properties are not configured for client.");
        }
        // Both fields are set before the capability lookup, so they keep these values even when
        // the lookup below fails and readClientConfiguration falls back.
        clientConfigurationProperties = CommonUtils.mapsToPropertiesConverted(commonConfiguration, discoveryServiceConfiguration, tokenServiceConfiguration);
        discoveryServiceUri = discoveryServiceConfiguration.get("ServiceUri");
        LOG.info("Discovery service configured " + discoveryServiceUri);
        // The token settings choose the provider: with none configured the default capability
        // provider is used, otherwise the secured one. Both are built from the merged properties.
        Optional<ContextServiceCapability> capability = (tokenServiceConfiguration.isEmpty() ?
                CapabilityProviderFactory.getCachingDefaultCapabilityProvider(clientConfigurationProperties) :
                CapabilityProviderFactory.getCachingSecuredCapabilityProvider(clientConfigurationProperties))
                .getCapability(ContextServiceCapability.class);
        // An empty capability result becomes a ConfigurationException, which
        // readClientConfiguration catches before taking the fallback.
        ContextServiceCapability csc = capability.orElseThrow(() -> new ConfigurationException("ContextServiceCapability not defined!"));
        LOG.info("Resolved ContextService capability: {} using discovery service.", csc);
        return csc.getUri();
    }

    public String getDiscoveryServiceUri() {
        return discoveryServiceUri;
    }

    public Properties getClientConfigurations() {
        return clientConfigurationProperties;
    }
}

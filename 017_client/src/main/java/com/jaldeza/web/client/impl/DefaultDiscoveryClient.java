/*
 * Queries the discovery service through the OData client and returns capabilities or entities of a
 * requested class. The single-result and list methods for both kinds all end in
 * loadFromEndpointUrl. That method rebuilds the client properties, the OData components provider
 * and the request properties on every call from the stored properties. doClientOperation then
 * checks the service version with the shared ContentVersionManager before building a client and
 * running the query. Single-result methods take the first element of the list and only log when
 * there are none or several.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.odata.client.BasicODataClientQuery;
import com.jaldeza.odata.client.ClientPropertiesBuilder;
import com.jaldeza.odata.client.ODataClientFactoryImpl;
import com.jaldeza.odata.client.ODataV4ClientComponentsProvider;
import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.odata.client.api.ODataClientFactory;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.odata.client.property.PropertyUtils;
import com.jaldeza.web.client.DiscoveryClient;
import com.jaldeza.web.client.configuration.CacheSecurityAwareClientPropertiesBuilder;
import com.jaldeza.web.client.impl.util.ClientsUtil;
import com.jaldeza.web.client.versions.ContentVersionManager;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.discovery.datalayer.model.EntitiesRegistry;
import com.jaldeza.web.discovery.datalayer.model.TokenServiceCapability;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDiscoveryClient implements DiscoveryClient {
    private static final Logger LOG = LoggerFactory.getLogger(DefaultDiscoveryClient.class);

    /**
     * Names of every registered EDM entity class, computed once when the class loads and handed to
     * each components provider built in loadFromEndpointUrl.
     */
    private static final List<String> EDM_ENTITY_CLASSES = EntitiesRegistry.ALL_EDM_ENTITIES.stream()
            .map(Class::getName).collect(Collectors.toList());

    /**
     * Assigned only in the constructor; ServiceUri and ConnectionTimeout are read from it again on
     * every request.
     */
    private Properties properties;
    /**
     * One factory is reused to create the client on each compatible request.
     */
    private final ODataClientFactory clientFactory = new ODataClientFactoryImpl();
    private final ContentVersionManager versionManager;

    /**
     * Creates new instance of {@link DefaultDiscoveryClient} with client properties.
     *
     * @param properties client properties
     */
    public DefaultDiscoveryClient(Properties properties) {
        // Construction fails fast with NullPointerException when the properties or their
        // ServiceUri entry are missing, before the version manager is built for that URI.
        Objects.requireNonNull(properties, "Configuration properties are required!");
        String discoveryService = PropertyUtils.getStringProperty(properties, "ServiceUri");
        Objects.requireNonNull(discoveryService, "Discovery service URI is required");
        this.properties = properties;
        this.versionManager = new ContentVersionManager(discoveryService, properties);

    }

    @Override
    public Optional<TokenServiceCapability> getTokenServiceCapability() {
        return getCapability(TokenServiceCapability.class);
    }

    @Override
    public <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz,
                                                            Optional<String> oAuthToken,
                                                            String... expandParameters) {
        Objects.requireNonNull(capabilityClazz, "Capability clazz is required!");
        List<T> capabilities = getCapabilities(capabilityClazz, oAuthToken, expandParameters);
        // Zero results are logged at info and yield an empty Optional; several results log a
        // warning, and the first one the query returned is kept.
        if (capabilities.size() == 0) {
            LOG.info("Capability: {} not found.", capabilityClazz);
        } else if (capabilities.size() > 1) {
            LOG.warn("More than one '{}' found.", capabilityClazz);
        }

        return capabilities.stream().findFirst();
    }

    @Override
    public <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> entityClazz,
                                                                     Optional<String> oAuthToken,
                                                                     String... expandParameters) {
        Objects.requireNonNull(entityClazz, "ODataIdAwareEntity clazz is required!");
        List<T> entities = getAwareEntities(entityClazz, oAuthToken, expandParameters);

        // Same selection as getCapability, except that a missing entity is logged as a warning.
        if (entities.size() == 0) {
            LOG.warn("ODataIdAwareEntity: {} not found.", entityClazz);
        } else if (entities.size() > 1) {
            LOG.warn("More then one {} found.", entityClazz);
        }

        return entities.stream().findFirst();
    }

    @Override
    public <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz, Optional<String> oAuthToken,
                                                                   String... expandParameters) {
        Objects.requireNonNull(entityClazz, "Entity clazz is required!");
        LOG.trace("Trying to resolve: {}", entityClazz);
        return loadFromEndpointUrl(entityClazz, oAuthToken, expandParameters);
    }

    @Override
    public <T extends Capability> List<T> getCapabilities(
            Class<T> capabilityClazz,
            Optional<String> oAuthToken,
            String... expandParameters) {
        Objects.requireNonNull(capabilityClazz, "Capability clazz is required!");
        LOG.trace("Trying to resolve: {}", capabilityClazz);
        return loadFromEndpointUrl(capabilityClazz, oAuthToken, expandParameters);
    }

    private <T> List<T> loadFromEndpointUrl(Class<T> resourceName,
                                            Optional<String> oAuthToken,
                                            String... expandParameters) {
        // ServiceUri is read again here rather than reused from the constructor, and it passes
        // through ClientsUtil.makeEndWithoutSlash before it becomes the OData service URI.
        String discoveryServiceUrl = ClientsUtil.makeEndWithoutSlash(PropertyUtils
                .getStringProperty(properties, "ServiceUri"));

        LOG.trace("Preparing to send request to: {}", discoveryServiceUrl);

        ClientPropertiesBuilder clientProperties = new CacheSecurityAwareClientPropertiesBuilder()
                .withServiceUri(discoveryServiceUrl);
        // ConnectionTimeout is optional; when it is absent, withClientTimeout is not called.
        Integer timeOut = PropertyUtils.getIntegerProperty(properties, "ConnectionTimeout");

        if (timeOut != null) {
            clientProperties.withClientTimeout(timeOut);
        }

        ODataV4ClientComponentsProvider oDataV4ClientComponentsProvider
                = new ODataV4ClientComponentsProvider(EDM_ENTITY_CLASSES, clientProperties.build());

        Map<String, String> requestProperties = null;
        // A present token goes into the request properties through
        // URLConnectionRequestPropertiesBuilder.withAccessToken; an empty Optional sends an empty,
        // immutable map instead.
        if (oAuthToken.isPresent()) {
            requestProperties = new URLConnectionRequestPropertiesBuilder()
                    .withAccessToken(oAuthToken.get()).build();
        } else {
            requestProperties = Collections.emptyMap();
        }

        return doClientOperation(requestProperties, oDataV4ClientComponentsProvider, resourceName, expandParameters);
    }

    private <T> List<T> doClientOperation(Map<String, String> requestProperties,
                                          ODataClientComponentsProvider clientComponentsProvider,
                                          Class<T> resourceName,
                                          String... expandParameters) {
        // The version check runs on every request, before any client is created. An incompatible
        // service version is logged at debug and ends the call with ODataClientRuntimeException
        // naming that version.
        if (versionManager.isCompatible()) {
            ODataClient oDataClient = clientFactory.create(clientComponentsProvider);
            BasicODataClientQuery.Builder queryBuilder = new BasicODataClientQuery.Builder()
                    .withEntityType(resourceName);
            queryBuilder = addExpandParameters(queryBuilder, expandParameters);
            ODataClientQuery oDataClientQuery = queryBuilder.build();
            // Each returned object is cast with resourceName.cast, so an entity of another type
            // makes the call fail with ClassCastException rather than being dropped.
            return oDataClient.getEntities(requestProperties, oDataClientQuery).stream()
                    .map(resourceName::cast).collect(Collectors.toList());
        } else {
            LOG.debug("Discovery Client doesn't support Discovery Service {}",
                    versionManager.getServiceVersion());
            throw new ODataClientRuntimeException("Unsupported version: " +  versionManager.getServiceVersion());
        }
    }

    private BasicODataClientQuery.Builder addExpandParameters(BasicODataClientQuery.Builder queryBuilder,
                                                              String... expandParameters) {
        // Null or empty expansions leave the query unchanged; otherwise each one is trimmed and
        // added in array order, so " Capabilities " becomes "Capabilities".
        if (expandParameters != null && expandParameters.length > 0) {
            Arrays.asList(expandParameters).stream().forEach(s -> queryBuilder.withExpandParameters(s.trim()));
        }
        return queryBuilder;
    }

    @Override
    public String getServiceUrl() {
        // Returns the raw ServiceUri value, without the trailing-slash handling applied to request
        // URLs.
        return PropertyUtils.getStringProperty(properties, "ServiceUri");
    }
}

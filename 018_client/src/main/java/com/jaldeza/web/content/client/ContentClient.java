package com.jaldeza.web.content.client;

import com.jaldeza.odata.client.ODataClientFactoryImpl;
import com.jaldeza.odata.client.ODataV4ClientComponentsProvider;
import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.odata.client.api.ODataActionClientQuery;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.web.client.cache.CacheProvider;
import com.jaldeza.web.client.cache.CacheProviderInitializer;
import com.jaldeza.web.client.cache.GeneralCacheProvider;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.OAuthTokenProvider;
import com.jaldeza.web.content.client.configuration.ContentClientConfigurationLoader;
import com.jaldeza.web.content.client.odata.v2.edm.BinaryMeta;
import com.jaldeza.web.content.client.odata.v2.edm.BinaryVariant;
import com.jaldeza.web.content.client.odata.v2.edm.Component;
import com.jaldeza.web.content.client.odata.v2.edm.ComponentPresentation;
import com.jaldeza.web.content.client.odata.v2.edm.CustomMeta;
import com.jaldeza.web.content.client.odata.v2.edm.Page;
import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;

import java.io.Serializable;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.cache.Cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the content service. Entities of the OData v2 model (the classes of
 * {@code odata.v2.edm}, named by class name) are read from the v2 endpoint; everything else, such as
 * the function imports that answer an {@code Edm.String}, and every action goes to the v4 endpoint.
 * Each request carries the access token of the token service, when one is configured, and the
 * forwarded claims of the current claim store as a cookie. Entities read are cached when the cache is
 * enabled, by query and forwarded claims; while the service is down, an entry that expired meanwhile is
 * answered from the backup cache.
 */
public class ContentClient {

    private static final Logger LOG = LoggerFactory.getLogger(ContentClient.class);

    private static final List<String> V2_ENTITY_CLASSES = Arrays.asList(Component.class.getName(),
            Page.class.getName(), ComponentPresentation.class.getName(), CustomMeta.class.getName(),
            BinaryMeta.class.getName(), BinaryVariant.class.getName());

    private final ODataClient v2Client;
    private final ODataClient v4Client;
    private final OAuthTokenProvider tokenProvider;
    private final Map<String, List<URI>> forwardedClaims;
    private final CacheProvider cacheProvider;

    /**
     * @param configurationLoader the content service, token service and cache settings
     * @throws ConfigurationException when a setting can't be read
     */
    public ContentClient(ContentClientConfigurationLoader configurationLoader) throws ConfigurationException {
        ODataClientFactoryImpl clientFactory = new ODataClientFactoryImpl();
        v2Client = clientFactory.create(new ODataV2ClientComponentsProvider(V2_ENTITY_CLASSES,
                configurationLoader.getContentV2Configuration()));
        // ODataV2ClientQuery encodes its key segment and options itself.
        v2Client.encodeURL(false);
        v4Client = clientFactory.create(new ODataV4ClientComponentsProvider(Collections.<String>emptyList(),
                configurationLoader.getContentV4Configuration()));
        tokenProvider = configurationLoader.isTokenConfigurationAvailable()
                ? new OAuthTokenProvider(configurationLoader.getOauthTokenProviderConfiguration()) : null;
        forwardedClaims = configurationLoader.getForwardedClaimsConfiguration();
        cacheProvider = CacheProviderInitializer.getCacheProvider(configurationLoader.getCacheConfiguration());
    }

    /**
     * @param edmTypeName the class name of the v2 entity the query reads, or the EDM type of a function
     *                    result, such as {@code Edm.String}
     * @param query       the entity read or function call
     * @return the entity or function result; null when the service has none
     */
    public Object getEntity(String edmTypeName, ODataClientQuery query) {
        ODataClient client = V2_ENTITY_CLASSES.contains(edmTypeName) ? v2Client : v4Client;
        Map<String, String> requestProperties = getRequestProperties();
        if (!cacheProvider.isCacheEnabled()) {
            return client.getEntity(requestProperties, query);
        }
        Cache<ODataClientQuery, Serializable> cache = cacheProvider.provideCacheForClass(ODataClientQuery.class,
                Serializable.class, ODataClientQuery.class.getName());
        ODataClientQuery cacheKey = new QueryBasedCacheKey(query,
                Collections.singletonList(requestProperties.get("Cookie")));
        Serializable entity = cache.get(cacheKey);
        if (entity == null && cacheProvider instanceof GeneralCacheProvider && cacheProvider.needCheckHostAvailability()
                && !cacheProvider.getServiceChecker().isHostAvailable()) {
            entity = ((GeneralCacheProvider) cacheProvider).provideBackupCacheForClass(ODataClientQuery.class,
                    Serializable.class).get(cacheKey);
        }
        if (entity == null) {
            Object result = client.getEntity(requestProperties, query);
            if (result instanceof Serializable) {
                LOG.trace("Putting the answer to {} into the cache", query);
                cache.put(cacheKey, (Serializable) result);
            }
            return result;
        }
        return entity;
    }

    /**
     * @return the result of the action, of the query's return type; null when it has none
     */
    public Object performAction(ODataActionClientQuery query) {
        return v4Client.performAction(getRequestProperties(), query);
    }

    private Map<String, String> getRequestProperties() {
        Map<String, String> requestProperties = new URLConnectionRequestPropertiesBuilder()
                .withAccessToken(tokenProvider == null ? null : tokenProvider.getToken())
                .build();
        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();
        if (claimStore != null) {
            List<String> cookies = new ArrayList<>();
            for (Map.Entry<String, List<URI>> cookieClaims : forwardedClaims.entrySet()) {
                Map<URI, Object> claims = new HashMap<>();
                for (URI claim : cookieClaims.getValue()) {
                    if (claimStore.contains(claim)) {
                        claims.put(claim, claimStore.get(claim));
                    }
                }
                if (!claims.isEmpty()) {
                    for (ClaimsCookie cookie : new ClaimCookieSerializer(cookieClaims.getKey()).serializeClaims(claims)) {
                        cookies.add(cookie.getName() + "=" + new String(cookie.getValue(), StandardCharsets.UTF_8));
                    }
                }
            }
            if (!cookies.isEmpty()) {
                requestProperties.put("Cookie", String.join("; ", cookies));
            }
        }
        return requestProperties;
    }
}

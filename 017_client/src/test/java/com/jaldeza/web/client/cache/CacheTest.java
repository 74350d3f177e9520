/*
 * Two integration tests of the cache providers. The first points ServiceUri at a closed local port
 * and checks that an expired query entry survives in the backup cache until the service is
 * reachable again. The second needs a running Redis server and checks that providers sharing one
 * CacheClientId share entries while another client id sees none.
 */
package com.jaldeza.web.client.cache;

import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.discovery.datalayer.model.TokenServiceCapability;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.UUID;

import javax.cache.Cache;
import javax.cache.Caching;

import org.junit.Assume;
import org.junit.Test;
import stubs.discovery.DiscoveryStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The JCache provider (Ehcache) with its backup cache, and the Redis cache on a real redis-server.
 */
public class CacheTest {

    @Test
    public void entryExpiringWhileTheServiceIsDownIsKeptInTheBackupCache() throws Exception {
        int port;
        // Binding to port 0 gets a free port, and closing the probe leaves nothing listening
        // there, so the configured service counts as down.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Properties properties = new Properties();
        properties.put("CacheEnabled", "true");
        // Short enough that the 1500 ms sleep below outlives the entry.
        properties.put("CacheExpirationDuration", "1");
        properties.put("ServiceAvailabilityCheck", "true");
        properties.put("ServiceUri", "http://localhost:" + port + "/content.svc");
        GeneralCacheProvider provider = (GeneralCacheProvider) CacheProviderInitializer.getCacheProvider(properties);
        Cache<ODataClientQuery, String> cache = provider.provideCacheForClass(ODataClientQuery.class, String.class, "queries");
        ODataClientQuery query = new FunctionImportClientQuery.Builder().withEntityType(String.class)
                .withFunctionName("GetPageMetaFunctionImport").withFunctionParameter("PageId", "5").build();
        cache.put(query, "page 5");

        Thread.sleep(1500);
        // The entry is gone from the main cache but still readable from the backup cache while the
        // service is down.
        assertNull(cache.get(query));
        Cache<ODataClientQuery, Serializable> backup = provider.provideBackupCacheForClass(ODataClientQuery.class, Serializable.class);
        assertEquals("page 5", backup.get(query));

        // Listening on the same port makes the host available; after the check the backup cache is
        // expected to be gone from the cache manager.
        try (ServerSocket service = new ServerSocket(port)) {
            provider.getServiceChecker().isHostAvailable();
            assertNull(Caching.getCachingProvider().getCacheManager().getCache(backup.getName()));
        }
    }

    @Test
    public void redisCacheSharesEntriesBetweenClientsOfOneClientId() throws IOException {
        String redis = System.getenv("REDIS_URI");
        // Skips rather than fails when REDIS_URI is not set.
        Assume.assumeTrue("REDIS_URI names no redis-server (.ci/run starts one)", redis != null);
        DiscoveryStub stub = DiscoveryStub.start(0);
        Properties properties = new Properties();
        properties.put("ServiceUri", "http://localhost:" + stub.getPort() + "/discovery.svc");
        properties.put("CacheEnabled", "true");
        properties.put("CacheProviderClass", "com.jaldeza.web.client.cache.distributed.RedisCacheProvider");
        properties.put("CacheUri", redis);
        // A random client id keeps runs from reading each other's entries in a shared Redis
        // server.
        properties.put("CacheClientId", "test-" + UUID.randomUUID());
        String tokenServiceUri = "http://localhost:" + stub.getPort() + "/token.svc";

        CapabilityProvider first = CapabilityProviderFactory.getCapabilityProvider(false, true, properties);
        assertEquals(tokenServiceUri, first.getCapability(TokenServiceCapability.class).get().getUri());
        // With the stub stopped, the second provider can only get the URI from entries the first
        // left in Redis.
        stub.stop();
        CapabilityProvider second = CapabilityProviderFactory.getCapabilityProvider(false, true, properties);
        assertEquals(tokenServiceUri, second.getCapability(TokenServiceCapability.class).get().getUri());

        // A different client id must see no entry for the same key, the capability class.
        properties.put("CacheClientId", "other-" + UUID.randomUUID());
        Cache<Serializable, TokenServiceCapability> otherClients = CacheProviderInitializer.getCacheProvider(properties)
                .provideCacheForClass(Serializable.class, TokenServiceCapability.class);
        assertNull(otherClients.get(TokenServiceCapability.class));
    }
}

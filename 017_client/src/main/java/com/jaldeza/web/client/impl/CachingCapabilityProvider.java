/*
 * Decorates another CapabilityProvider with a JCache read-through layer. When the cache provider
 * built from the properties reports caching on, a lookup checks the cache under a key from
 * CachingEntityProvider.cacheKey, falls back to the wrapped provider on a miss and stores only
 * present results. With caching off, every call goes straight to the wrapped provider.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.cache.CacheProvider;
import com.jaldeza.web.client.cache.CacheProviderInitializer;
import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.io.Serializable;
import java.util.Optional;
import java.util.Properties;

import javax.cache.Cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachingCapabilityProvider implements CapabilityProvider {

    private static final Logger LOG = LoggerFactory.getLogger(CachingCapabilityProvider.class);

    private final CapabilityProvider capabilityProvider;
    private final CacheProvider cacheProvider;

    public CachingCapabilityProvider(CapabilityProvider capabilityProvider, Properties properties) {
        this.capabilityProvider = capabilityProvider;
        // The cache provider is resolved once here from the same properties, but whether caching
        // is on is still asked on each call.
        this.cacheProvider = CacheProviderInitializer.getCacheProvider(properties);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, String... expandParameters) {
        if (cacheProvider.isCacheEnabled()) {
            LOG.trace("Caching is enabled. Using it for getting capability.");
            Cache<Serializable, T> cache = cacheProvider.provideCacheForClass(Serializable.class, capabilityClazz);
            // Shares the key scheme of the entity cache: the bare class, or the class followed by
            // the expand parameters.
            Serializable cacheKey = CachingEntityProvider.cacheKey(capabilityClazz, expandParameters);
            T cachedCapability = cache.get(cacheKey);
            // On a miss an empty Optional is not stored, so a capability the service lacks is
            // requested again on every call.
            if (cachedCapability != null) {
                LOG.trace("Getting capability from cache by key: {}", cacheKey);
                return Optional.of(cachedCapability);
            } else {
                Optional<T> capability = capabilityProvider.getCapability(capabilityClazz, expandParameters);
                if (capability.isPresent()) {
                    LOG.trace("Putting configuration resource into cache with key {}", cacheKey);
                    cache.put(cacheKey, capability.get());
                }
                return capability;
            }
        } else {
            LOG.trace("Caching is disabled, getting capability resource using provider.");
            return capabilityProvider.getCapability(capabilityClazz, expandParameters);
        }
    }

    public CacheProvider getCacheProvider() {
        return cacheProvider;
    }
}

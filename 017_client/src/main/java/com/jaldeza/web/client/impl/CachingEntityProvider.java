/*
 * Wraps another EntityProvider so that single entities and entity lists come from JCache caches
 * when the cache provider built from the properties has caching on, and from the wrapped provider
 * otherwise. Both lookups, and CachingCapabilityProvider too, derive keys through cacheKey. A
 * request with the same class and the same expand parameters in the same order therefore hits the
 * same entry. Only non-empty results are stored, so misses for absent data reach the wrapped
 * provider each time.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.EntityProvider;
import com.jaldeza.web.client.cache.CacheProvider;
import com.jaldeza.web.client.cache.CacheProviderInitializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Properties;

import javax.cache.Cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachingEntityProvider implements EntityProvider {
    private static final Logger LOG = LoggerFactory.getLogger(CachingEntityProvider.class);
    private final EntityProvider entityProvider;
    private final CacheProvider cacheProvider;

    public CachingEntityProvider(EntityProvider provider, Properties properties) {
        this.entityProvider = provider;
        this.cacheProvider = CacheProviderInitializer.getCacheProvider(properties);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> provider,
                                                                     String... expandParameters) {
        if (cacheProvider.isCacheEnabled()) {
            LOG.trace("Caching is enabled. Using it for getting capability.");
            // The single-entity cache is requested for the entity class passed in, with
            // Serializable keys.
            Cache<Serializable, T> cache = cacheProvider.provideCacheForClass(Serializable.class, provider);
            Serializable key = cacheKey(provider, expandParameters);
            T cachedEntity = cache.get(key);
            if (cachedEntity != null) {
                LOG.trace("Getting entity from cache by key: {}", key);
                return Optional.of(cachedEntity);
            } else {
                Optional<T> entity = entityProvider.getAwareEntity(provider, expandParameters);
                if (entity.isPresent()) {
                    LOG.trace("Putting configuration resource into cache with key {}", key);
                    cache.put(key, entity.get());
                }
                return entity;
            }
        } else {
            LOG.trace("Caching is disabled, getting capability resource using provider.");
            return entityProvider.getAwareEntity(provider, expandParameters);
        }
    }

    @Override
    public <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz,
                                                                   String... expandParameters) {
        if (cacheProvider.isCacheEnabled()) {
            LOG.trace("Caching is enabled. Using it for getting entities.");
            // This cache is requested for ArrayList values rather than for entityClazz;
            // entityClazz still goes into the key, so lists of different entity types get
            // different keys.
            Cache<Serializable, ArrayList> cache = cacheProvider.provideCacheForClass(Serializable.class,
                    ArrayList.class);
            Serializable key = cacheKey(entityClazz, expandParameters);
            List<T> cachedEntityList = cache.get(key);
            if (cachedEntityList != null) {
                LOG.trace("Getting entity from cache by key: {}", key);
                return cachedEntityList;
            } else {
                List<T> entities = entityProvider.getAwareEntities(entityClazz,
                        expandParameters);
                if (!entities.isEmpty()) {
                    LOG.trace("Putting configuration resource into cache with key {}", key);
                    // The list is stored as an ArrayList, so the wrapped provider's result must be
                    // an ArrayList for this cast to succeed.
                    cache.put(key, (ArrayList) entities);
                }
                return entities;
            }
        } else {
            LOG.trace("Caching is disabled, getting capability resource using entityClazz.");
            return entityProvider.getAwareEntities(entityClazz, expandParameters);
        }
    }

    /**
     * The class alone without expansions, else the class and its expansions; the capability cache keys the same way.
     */
    static Serializable cacheKey(Class<?> clazz, String... expandParameters) {
        // Null and an empty array both give the bare class. For example, cacheKey(Foo.class)
        // yields Foo.class, while cacheKey(Foo.class, "a", "b") yields the list [Foo.class, a, b].
        // List equality is element-wise, so the order ("b", "a") gives a different key.
        if (expandParameters == null || expandParameters.length == 0) {
            return clazz;
        }
        ArrayList<Object> key = new ArrayList<>();
        key.add(clazz);
        key.addAll(Arrays.asList(expandParameters));
        return key;
    }
}

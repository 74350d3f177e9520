package com.jaldeza.web.client.cache;

import java.io.Serializable;
import java.util.Properties;

import javax.cache.Cache;

public interface CacheProvider {
    void configure(Properties properties);

    /**
     * This method returns {@code javax.cache.Cache} instance (if cache
     * was successfully created or found)
     *
     * @param cacheKeyClass   cache key (this object must be a {@code java.io.Serializable}, i.e. result of the
     *                        {@link com.jaldeza.web.client.cache.AbstractCacheKeyFactory} processing)
     * @param cacheValueClass cache value (this object must be a {@code java.io.Serializable})
     * @param cacheName       string name for the cache
     * @return                JSR107 compliant cache
     */
    <K extends Serializable, V extends Serializable> Cache<K, V> provideCacheForClass(Class<K> cacheKeyClass,
                                                                                      Class<V> cacheValueClass,
                                                                                      String cacheName);

    /**
     * This method returns {@code javax.cache.Cache} instance (if cache
     * was successfully created or found)
     *
     * @param cacheKeyClass      cache key (this object must be a {@code java.io.Serializable}, i.e. result of the
     *                           {@link com.jaldeza.web.client.cache.AbstractCacheKeyFactory} processing)
     * @param cacheValueClass    cache value (this object must be a {@code java.io.Serializable})
     * @return JSR107            compliant cache
     */
    default <K extends Serializable, V extends Serializable> Cache<K, V> provideCacheForClass(Class<K> cacheKeyClass,
                                                                                               Class<V> cacheValueClass) {
        return provideCacheForClass(cacheKeyClass, cacheValueClass, cacheValueClass.getName());
    }

    /**
     * This method must return boolean value depends on current configuration
     *
     * @return false if cache was not configured, true otherwise (in general)
     */
    boolean isCacheEnabled();

    /**
     * This method must return boolean value depends on current configuration
     *
     * @return false if service availability check is off, true otherwise
     */
    boolean needCheckHostAvailability();

    /**
     * Checker to verify whether the service host is available or not
     *
     * @return either {@link com.jaldeza.web.client.cache.ServiceAvailabilityChecker} or null if the service availability check is off
     */
    ServiceAvailabilityChecker getServiceChecker();

    /**
     * This method returns entity expiration duration in seconds
     *
     * @return value in seconds, or null if not configured
     */
    Integer getCacheExpirationPeriod();

}

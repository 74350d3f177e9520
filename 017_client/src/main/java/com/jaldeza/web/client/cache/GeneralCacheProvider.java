package com.jaldeza.web.client.cache;

import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.Caching;
import javax.cache.configuration.FactoryBuilder;
import javax.cache.configuration.MutableCacheEntryListenerConfiguration;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.expiry.Duration;
import javax.cache.expiry.ModifiedExpiryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides cache on base level (some entity / query)
 */
public class GeneralCacheProvider extends AbstractCacheProvider {
    private static final Logger LOG = LoggerFactory.getLogger(GeneralCacheProvider.class);
    private CacheManager cacheManager;

    @Override
    public void configure(Properties properties) {
        super.configure(properties);
        cacheManager = getCacheManager(properties.getProperty("CacheUri"));
    }

    /**
     * This method returns {@code javax.cache.Cache} instance (if all was successfull)
     *
     * @param cacheKeyClass      cache key (this object must be a {@code java.io.Serializable}, i.e. result of the
     *                           {@link com.jaldeza.web.client.cache.AbstractCacheKeyFactory} processing)
     * @param cacheValueClass    cache value (this object must be a {@code java.io.Serializable})
     * @param cacheName          string name for the cache
     * @return                   JSR107 compliant cache
     */
    @Override
    public <K extends Serializable, V extends Serializable> Cache<K, V> provideCacheForClass(Class<K> cacheKeyClass,
                                                                                             Class<V> cacheValueClass,
                                                                                             String cacheName) {
        MutableConfiguration<K, V> cacheConfiguration = new MutableConfiguration<K, V>()
                .setTypes(cacheKeyClass, cacheValueClass)
                .setExpiryPolicyFactory(ModifiedExpiryPolicy.factoryOf(
                        getCacheExpirationPeriod() == null ? Duration.FIVE_MINUTES
                                : new Duration(TimeUnit.SECONDS, getCacheExpirationPeriod())))
                .setStatisticsEnabled(true);
        if (needCheckHostAvailability()) {
            //create and register listener if such possibility
            cacheConfiguration.addCacheEntryListenerConfiguration(new MutableCacheEntryListenerConfiguration<>(
                    FactoryBuilder.factoryOf(new ExpiredEntityListener<K, V>(this)), null, true, true
            ));
        }
        LOG.debug("Cache Manager URI {}", cacheManager.getURI());
        return getCache(cacheKeyClass, cacheValueClass, cacheName, cacheConfiguration);
    }

    /**
     * This method returns {@code javax.cache.Cache} instance for backup cache (if all was successfully)
     *
     * @param cacheKeyClass      cache key (this object must be a {@code java.io.Serializable}, i.e. result of the
     *                           {@link com.jaldeza.web.client.cache.AbstractCacheKeyFactory} processing)
     * @param cacheValueClass    cache value (this object must be a {@code java.io.Serializable})
     * @return                   JSR107 compliant backup cache
     */
    public <K extends Serializable, V extends Serializable> Cache<K, V> provideBackupCacheForClass(Class<K> cacheKeyClass,
                                                                                                    Class<V> cacheValueClass) {
        String cacheName = CacheUtil.getBackupCacheName(cacheKeyClass.getName());
        MutableConfiguration<K, V> cacheConfiguration = CacheUtil.getBackupCacheConfiguration(cacheKeyClass, cacheValueClass);

        LOG.debug("Backup Cache Manager URI {}", cacheManager.getURI());
        return getCache(cacheKeyClass, cacheValueClass, cacheName, cacheConfiguration);
    }

    //try to get cache and if absent just create new one with specified configuration
    private <K extends Serializable, V extends Serializable> Cache<K, V> getCache(Class<K> cacheKeyClass,
                                                                                  Class<V> cacheValueClass,
                                                                                  String cacheName,
                                                                                  MutableConfiguration<K, V> cacheConfiguration) {
        Cache<K, V> resultCache = cacheManager.getCache(cacheName, cacheKeyClass, cacheValueClass);
        LOG.debug("Got cache {}", resultCache);
        if (resultCache == null) {
            LOG.debug("There is no existing cache with name '{}'", cacheName);
            resultCache = cacheManager.createCache(cacheName, cacheConfiguration);
            LOG.debug("Created cache {}", resultCache);
        }
        return resultCache;
    }

    /**
     * This method allows to remove backup cache(s) from current cacheManager
     */
    public void removeBackupCache() {
        for (String cacheName : cacheManager.getCacheNames()) {
            if (cacheName.endsWith(CacheUtil.BACKUP_SUFFIX)) { //i.e. normally backup cache always has this substring as a part of name
                LOG.debug("Removing backup cache {}", cacheName);
                cacheManager.destroyCache(cacheName);
            }
        }
    }

    private CacheManager getCacheManager(String cacheManagerUri) {
        CacheManager manager = null;
        if (cacheManagerUri == null || cacheManagerUri.isEmpty()) {
            cacheManagerUri = "ehcache-default.xml";
        }
        Path configPath = Paths.get(cacheManagerUri);
        if (Files.exists(configPath)) {
            manager = Caching.getCachingProvider().getCacheManager(configPath.toUri(), null);
        } else {
            URL cacheManagerUrl = getClass().getClassLoader().getResource(cacheManagerUri);
            if (cacheManagerUrl != null) {
                try {
                    manager = Caching.getCachingProvider().getCacheManager(cacheManagerUrl.toURI(), null);
                } catch (Exception e) {
                    LOG.debug("Could not create CacheManager for URI {}. Trying default.", cacheManagerUri);
                }
            }
        }
        if (manager == null) {
            manager = Caching.getCachingProvider().getCacheManager();
        }
        return manager;
    }
}

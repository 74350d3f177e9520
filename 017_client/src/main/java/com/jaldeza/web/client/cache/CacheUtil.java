/*
 * Derives the name and configuration of a backup cache, which GeneralCacheProvider uses when it
 * creates backups for expired entries.
 */
package com.jaldeza.web.client.cache;

import java.io.Serializable;

import javax.cache.configuration.MutableConfiguration;
import javax.cache.expiry.Duration;
import javax.cache.expiry.ModifiedExpiryPolicy;

public class CacheUtil {

    public static final String BACKUP_SUFFIX = "_backup";
    private CacheUtil() {
    }

    /**
     * Appends the suffix, so "orders" becomes "orders_backup";
     * GeneralCacheProvider.removeBackupCache finds backups by this ending.
     */
    public static String getBackupCacheName(String cacheName) {
        StringBuilder builder = new StringBuilder(cacheName);
        builder.append(BACKUP_SUFFIX);
        return builder.toString();
    }

    public static <K extends Serializable, V extends Serializable> MutableConfiguration<K, V> getBackupCacheConfiguration(Class<K> cacheKeyClass,
                                                                                                                         Class<V> cacheValueClass) {
        // Backup entries get an eternal expiry, unlike the main caches, so copied entries never
        // expire.
        return new MutableConfiguration<K, V>()
                .setTypes(cacheKeyClass, cacheValueClass)
                .setExpiryPolicyFactory(ModifiedExpiryPolicy.factoryOf(Duration.ETERNAL)) //save value eternally
                .setStatisticsEnabled(true);

    }
}

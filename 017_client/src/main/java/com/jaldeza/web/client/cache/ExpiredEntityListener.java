/*
 * Reacts to entries expiring from a main cache: while the service host is reported unavailable,
 * each expired key and value is copied into the backup cache for ODataClientQuery keys.
 */
package com.jaldeza.web.client.cache;

import com.jaldeza.odata.client.api.ODataClientQuery;

import java.io.Serializable;

import javax.cache.Cache;
import javax.cache.event.CacheEntryEvent;
import javax.cache.event.CacheEntryExpiredListener;
import javax.cache.event.CacheEntryListenerException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializable because GeneralCacheProvider registers it through FactoryBuilder.factoryOf, which
 * takes a serializable instance.
 */
public class ExpiredEntityListener<K, V> implements CacheEntryExpiredListener<K, V>, Serializable {
    private static final Logger LOG = LoggerFactory.getLogger(ExpiredEntityListener.class);
    private CacheProvider cacheProvider;

    public ExpiredEntityListener(CacheProvider provider) {
        cacheProvider = provider;
    }

    @Override
    public void onExpired(Iterable<CacheEntryEvent<? extends K, ? extends V>> iterable) throws CacheEntryListenerException {
        // The checker exists only when the availability check is on, the same condition under
        // which GeneralCacheProvider registers this listener; the cast below needs the provider to
        // be a GeneralCacheProvider.
        if (!cacheProvider.getServiceChecker().isHostAvailable()) {
            for (CacheEntryEvent entry : iterable) {
                Cache backupCache = ((GeneralCacheProvider) cacheProvider)
                        .provideBackupCacheForClass(ODataClientQuery.class, Serializable.class);
                LOG.warn("Service is not available. Put value into backup cache.");
                backupCache.put(entry.getKey(), entry.getValue());
            }
        }
    }
}

/*
 * Reads the cache settings from a Properties object in configure and exposes them through the
 * CacheProvider getters, leaving the actual caches to subclasses. Until configure runs, the flags
 * read false and the period and checker read null.
 */
package com.jaldeza.web.client.cache;

import com.jaldeza.odata.client.property.PropertyUtils;

import java.util.Properties;

public abstract class AbstractCacheProvider implements CacheProvider {
    private boolean cacheEnabled;

    private Integer cacheExpirationPeriod;

    private boolean checkServiceAvailability;

    private ServiceAvailabilityChecker serviceChecker;

    @Override
    public void configure(Properties properties) {
        cacheExpirationPeriod = PropertyUtils.getIntegerProperty(properties, "CacheExpirationDuration");
        // Caching is on only when CacheEnabled is "true" and the expiration period is unset or
        // positive, so CacheEnabled=true with CacheExpirationDuration=0 leaves caching off.
        cacheEnabled = Boolean.parseBoolean(properties.getProperty("CacheEnabled", "false")) &&
                (cacheExpirationPeriod == null || cacheExpirationPeriod > 0);
        checkServiceAvailability = Boolean.parseBoolean(properties.getProperty("ServiceAvailabilityCheck", "false"));
        // The checker is built only when the flag is on, so getServiceChecker returns null
        // otherwise.
        if (checkServiceAvailability) {
            serviceChecker = new ServiceAvailabilityChecker(properties.getProperty("ServiceUri"), this);
        }
    }

    @Override
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    @Override
    public boolean needCheckHostAvailability() {
        return checkServiceAvailability;
    }

    @Override
    public ServiceAvailabilityChecker getServiceChecker() {
        return serviceChecker;
    }

    @Override
    public Integer getCacheExpirationPeriod() {
        return cacheExpirationPeriod;
    }
}

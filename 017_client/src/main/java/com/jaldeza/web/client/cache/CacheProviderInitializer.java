package com.jaldeza.web.client.cache;

import com.jaldeza.odata.client.property.PropertyUtils;
import com.jaldeza.web.client.ClientException;

import java.util.Properties;

/**
 * Creates the cache provider that {@code CacheProviderClass} names ({@link GeneralCacheProvider} when it
 * names none) and configures it with the client properties.
 */
public final class CacheProviderInitializer {

    private CacheProviderInitializer() {
    }

    public static CacheProvider getCacheProvider(Properties properties) {
        String className = PropertyUtils.getStringProperty(properties, "CacheProviderClass");
        CacheProvider provider;
        try {
            provider = className == null ? new GeneralCacheProvider()
                    : (CacheProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ClientException("Unable to create cache provider " + className, e);
        }
        provider.configure(properties);
        return provider;
    }
}

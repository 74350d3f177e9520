/*
 * Static factory that picks an entity provider from two flags: the secured or the default
 * provider, built from the given properties, and optionally wrapped in a caching provider that
 * gets the same properties.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.EntityProvider;

import java.util.Properties;

public class EntityProviderFactory {

    private EntityProviderFactory() {
    }

    public static EntityProvider getSecuredEntityProvider(Properties properties) {
        return new SecuredEntityProvider(properties);
    }

    public static EntityProvider getEntityProvider(Properties properties) {
        return new DefaultEntityProvider(properties);
    }

    public static EntityProvider getEntityProvider(boolean secured, boolean cached, Properties properties) {
        EntityProvider provider = secured ? getSecuredEntityProvider(properties) : getEntityProvider(properties);
        return cached ? new CachingEntityProvider(provider, properties) : provider;
    }
}

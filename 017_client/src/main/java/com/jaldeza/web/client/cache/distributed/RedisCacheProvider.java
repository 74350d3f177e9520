/*
 * A provider of JCache caches kept on a Redis server. configure must run first: it sets the host,
 * port, client id, password and timeout that every cache later built by provideCacheForClass
 * takes. Caches are made once per name and then reused.
 */
package com.jaldeza.web.client.cache.distributed;

import com.jaldeza.odata.client.property.PropertyUtils;
import com.jaldeza.web.client.cache.AbstractCacheProvider;

import java.io.Serializable;
import java.net.URI;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;

import redis.clients.jedis.Protocol;

/**
 * Cache provider over a Redis server, chosen with
 * {@code CacheProviderClass=com.jaldeza.web.client.cache.distributed.RedisCacheProvider}. It reads
 * {@code CacheUri} ({@code redis://host:port} or {@code host:port}), {@code CacheClientId} (prefix that
 * keeps the entries of one client apart), {@code CachePassword}, {@code CacheConnectionTimeout}
 * (milliseconds) and {@code CacheExpirationDuration} (seconds, 300 when unset).
 */
public class RedisCacheProvider extends AbstractCacheProvider {

    private static final int DEFAULT_EXPIRATION = 300;

    /**
     * One cache per name, shared by every caller that asks for that name.
     */
    private final Map<String, RedisCache<?, ?>> caches = new ConcurrentHashMap<>();
    private String clientId;
    private String host;
    private int port;
    private String password;
    private long timeout;

    @Override
    public void configure(Properties properties) {
        super.configure(properties);
        String cacheUri = PropertyUtils.getStringProperty(properties, "CacheUri");
        URI uri = URI.create(cacheUri == null ? "redis://localhost" : cacheUri.contains("://") ? cacheUri : "redis://" + cacheUri);
        host = uri.getHost();
        // Without a port in the URI, Jedis's default port is used.
        port = uri.getPort() == -1 ? Protocol.DEFAULT_PORT : uri.getPort();
        clientId = PropertyUtils.getStringProperty(properties, "CacheClientId");
        password = PropertyUtils.getStringProperty(properties, "CachePassword");
        Integer connectionTimeout = PropertyUtils.getIntegerProperty(properties, "CacheConnectionTimeout");
        // Without CacheConnectionTimeout, Jedis's default timeout is used.
        timeout = connectionTimeout == null ? Protocol.DEFAULT_TIMEOUT : connectionTimeout;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <K extends Serializable, V extends Serializable> Cache<K, V> provideCacheForClass(Class<K> cacheKeyClass,
                                                                                             Class<V> cacheValueClass,
                                                                                             String cacheName) {
        Integer expiration = getCacheExpirationPeriod();
        // The cache is created only on the first request for a name. Later requests return that
        // cache, whatever key and value classes they pass and whatever the expiration is by then.
        return (Cache<K, V>) caches.computeIfAbsent(cacheName, name -> new RedisCache<K, V>(clientId, name, host, port,
                password, timeout, expiration == null ? DEFAULT_EXPIRATION : expiration));
    }
}

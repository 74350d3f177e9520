/*
 * Implements the JSR-107 Cache interface over a Redis server, storing each entry under a byte key
 * made of the serialized client id, cache name and entry key. Values are serialized on put and
 * deserialized on read. Only get, getAll, containsKey, put, getName and isClosed do work; the
 * other operations throw UnsupportedOperationException. All Redis access goes through a
 * RedisStorageClient owned by this cache.
 */
package com.jaldeza.web.client.cache.distributed;

import com.jaldeza.web.discovery.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.configuration.CacheEntryListenerConfiguration;
import javax.cache.configuration.Configuration;
import javax.cache.integration.CompletionListener;
import javax.cache.processor.EntryProcessor;
import javax.cache.processor.EntryProcessorException;
import javax.cache.processor.EntryProcessorResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis distributed cache implementation <br>
 * This simple implementation use storage redis client to work with Redis storage
 */
public class RedisCache<K extends Serializable, V extends Serializable> implements Cache<K, V> {
    private static final Logger LOG = LoggerFactory.getLogger(RedisCache.class);

    private RedisStorageClient redisClient;
    /**
     * Serialized again for every key and used as the first part of its prefix.
     */
    private String clientId;
    private String cacheName;
    /**
     * Serialized once here and reused as the middle part of every key and in the prefix length
     * computed by getAll.
     */
    private byte[] serializedCacheName;
    /**
     * Seconds passed to Redis expire on each put; null leaves entries with no expiry.
     */
    private Integer cacheExpirationDuration;

    public RedisCache(String clientId, String cacheName, String host, Integer port, String password,
                      Long timeout, Integer cacheExpirationDuration) {
        // These checks reject a blank client id, name or host and a non-positive port or timeout
        // before any pool is created; a null port or timeout fails while unboxing.
        CommonUtils.checkArgument(!CommonUtils.isBlank(clientId), "Cache client id can not be empty");
        CommonUtils.checkArgument(!CommonUtils.isBlank(cacheName), "Cache name can not be empty");
        CommonUtils.checkArgument(!CommonUtils.isBlank(host), "Redis cache host can not be empty");
        CommonUtils.checkArgument(port > 0, "Redis cache port must be greater than zero");
        CommonUtils.checkArgument(timeout > 0L, "Redis cache timeout must be greater than zero");
        this.clientId = clientId;
        this.cacheName = cacheName;
        serializedCacheName = CommonUtils.serialize(cacheName);
        // Each RedisCache builds its own pool with a default pool configuration, so caches do not
        // share connections.
        redisClient = new RedisStorageClient(new JedisPoolConfig(), host, port, timeout, password);
        this.cacheExpirationDuration = cacheExpirationDuration;
        LOG.debug("Distributed cache initialized");
    }

    @Override
    public V get(K key) {
        // A missing key yields null from the storage client, and that null is returned as a cache
        // miss.
        byte[] serializedValue = redisClient.get(getCacheKey(key));
        return serializedValue == null ? null : CommonUtils.deserialize(serializedValue);
    }

    @Override
    public Map<K, V> getAll(Set<? extends K> keys) {
        // Stored keys carry the prefix, so the original key is recovered by cutting it off: if the
        // client id and cache name serialize to 10 and 12 bytes, a 40-byte stored key is
        // deserialized from bytes 22 to 40. Keys with no value in Redis come back with null and
        // are dropped by the filter, so absent keys are simply missing from the returned map.
        int prefixLength = CommonUtils.serialize(clientId).length + serializedCacheName.length;
        return redisClient.get(keys.stream().map(key -> getCacheKey(key)))
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(entry -> CommonUtils.deserialize(Arrays.copyOfRange(entry.getKey(), prefixLength,
                        entry.getKey().length)),
                        entry -> CommonUtils.deserialize(entry.getValue())));
    }

    @Override
    public boolean containsKey(K key) {
        // Uses the same prefixed key as put, so only entries of this client and cache are found.
        return redisClient.containsKey(getCacheKey(key));
    }

    @Override
    public void loadAll(Set<? extends K> keys, boolean replaceExistingValues, CompletionListener completionListener) {
        throw new UnsupportedOperationException("Method 'loadAll' is not implemented");
    }

    @Override
    public void put(K key, V value) {
        // The expiry is applied on every put, so writing a key again restarts its lifetime.
        redisClient.put(getCacheKey(key), CommonUtils.serialize(value), cacheExpirationDuration);
    }

    @Override
    public V getAndPut(K key, V value) {
        throw new UnsupportedOperationException("Method 'getAndPut' is not implemented");
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException("Method 'putAll' is not implemented");
    }

    @Override
    public boolean putIfAbsent(K key, V value) {
        throw new UnsupportedOperationException("Method 'putIfAbsent' is not implemented");
    }

    @Override
    public boolean remove(K key) {
        // With removal unsupported here, the expiry set in put is how entries written through this
        // class leave Redis.
        throw new UnsupportedOperationException("Method 'remove' is not implemented");
    }

    @Override
    public boolean remove(K key, V oldValue) {
        throw new UnsupportedOperationException("Method 'remove' is not implemented");
    }

    @Override
    public V getAndRemove(K key) {
        throw new UnsupportedOperationException("Method 'getAndRemove' is not implemented");
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        throw new UnsupportedOperationException("Method 'replace' is not implemented");
    }

    @Override
    public boolean replace(K key, V value) {
        throw new UnsupportedOperationException("Method 'replace' is not implemented");
    }

    @Override
    public V getAndReplace(K key, V value) {
        throw new UnsupportedOperationException("Method 'getAndReplace' is not implemented");
    }

    @Override
    public void removeAll(Set<? extends K> keys) {
        throw new UnsupportedOperationException("Method 'removeAll' is not implemented");
    }

    @Override
    public void removeAll() {
        throw new UnsupportedOperationException("Method 'removeAll' is not implemented");
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Method 'clear' is not implemented");
    }

    @Override
    public <C extends Configuration<K, V>> C getConfiguration(Class<C> aClass) {
        throw new UnsupportedOperationException("Method 'getConfiguration' is not implemented");
    }

    @Override
    public <T> T invoke(K key, EntryProcessor<K, V, T> entryProcessor, Object... arguments) throws EntryProcessorException {
        throw new UnsupportedOperationException("Method 'invoke' is not implemented");
    }

    @Override
    public <T> Map<K, EntryProcessorResult<T>> invokeAll(Set<? extends K> set, EntryProcessor<K, V, T> entryProcessor, Object... objects) {
        throw new UnsupportedOperationException("Method 'invokeAll' is not implemented");
    }

    @Override
    public String getName() {
        return cacheName;
    }

    @Override
    public CacheManager getCacheManager() {
        throw new UnsupportedOperationException("Method 'getCacheManager' is not implemented");
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Method 'close' is not implemented");
    }

    @Override
    public boolean isClosed() {
        // Reports the state of the underlying Jedis pool, not of this Cache object.
        return redisClient.isClosed();
    }

    @Override
    public <T> T unwrap(Class<T> clazz) {
        throw new UnsupportedOperationException("Method 'unwrap' is not implemented");
    }

    @Override
    public void registerCacheEntryListener(CacheEntryListenerConfiguration<K, V> cacheEntryListenerConfiguration) {
        throw new UnsupportedOperationException("Method 'registerCacheEntryListener' is not implemented");
    }

    @Override
    public void deregisterCacheEntryListener(CacheEntryListenerConfiguration<K, V> cacheEntryListenerConfiguration) {
        throw new UnsupportedOperationException("Method 'deregisterCacheEntryListener' is not implemented");
    }

    @Override
    public Iterator<Cache.Entry<K, V>> iterator() {
        throw new UnsupportedOperationException("Method 'iterator' is not implemented");
    }

    /**
     * Concatenates the serialized client id, cache name and key; the same key stored in caches "a"
     * and "b" yields different Redis keys because the cache name bytes differ.
     */
    private byte[] getCacheKey(K key) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] serializedKey = CommonUtils.serialize(key);
        try {
            //prefix the key with client id and cache name in order to differentiate between entries of different caches
            outputStream.write(CommonUtils.serialize(clientId));
            outputStream.write(serializedCacheName);
            outputStream.write(serializedKey);
        } catch (IOException e) {
            //just log exception and use default key
            LOG.warn("Unable to append cache name for redis key, using simple key");
            // If appending fails, the unprefixed serialized key is used instead.
            return serializedKey;
        }
        return outputStream.toByteArray();
    }
}

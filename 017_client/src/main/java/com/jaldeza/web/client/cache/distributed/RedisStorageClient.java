/*
 * Wraps a Jedis connection pool and runs each get, multi-get, put and existence check on a
 * connection borrowed for that call. Keys and values arrive already serialized from RedisCache;
 * this class does no serialization.
 */
package com.jaldeza.web.client.cache.distributed;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Storage redis client to work with Redis storage
 */
public class RedisStorageClient {
    private static final Logger LOG = LoggerFactory.getLogger(RedisStorageClient.class);

    private JedisPool jedisPool;

    /**
     * The Long timeout is narrowed to int for JedisPool, which takes it in milliseconds; values
     * above Integer.MAX_VALUE wrap.
     */
    public RedisStorageClient(JedisPoolConfig config, String host, int port, Long timeout, String password) {
        //use the password for the Redis server only if one is given
        jedisPool = (password != null && password.length() > 0) ?
                new JedisPool(config, host, port, timeout.intValue(), password) :
                new JedisPool(config, host, port, timeout.intValue());
    }

    public byte[] get(byte[] serializedKey) {
        return execute(jedis -> {
            // A missing key returns null; both commands run on the same borrowed connection.
            if (jedis.exists(serializedKey)) {
                return jedis.get(serializedKey);
            }
            return null;
        });
    }

    public Map<byte[], byte[]> get(Stream<byte[]> serializedKey) {
        return execute(jedis -> {
            Map<byte[], byte[]> values = new HashMap<>();
            // All keys are read over one connection and the stream is consumed here; a key with no
            // value maps to null.
            serializedKey.forEach(key -> values.put(key, jedis.get(key)));
            return values;
        });
    }

    public String put(byte[] serializedKey, byte[] serializedValue, Integer expirationDuration) {
        return execute(jedis -> {
            String responseCode = jedis.set(serializedKey, serializedValue);
            // SET is followed by EXPIRE in seconds only when a duration is given.
            if (expirationDuration != null) {
                jedis.expire(serializedKey, expirationDuration);
            }
            LOG.debug("Put key/value pair into redis storage, response code is {}", responseCode);
            return responseCode;
        });
    }

    public boolean containsKey(byte[] serializedKey) {
        return execute(jedis -> jedis.exists(serializedKey));
    }

    public boolean isClosed() {
        return jedisPool.isClosed();
    }

    private <T> T execute(Function<Jedis, T> jedisOperation) {
        // Try-with-resources returns the connection to the pool after each operation, even when it
        // throws.
        try (Jedis jedis = jedisPool.getResource()) {
            return jedisOperation.apply(jedis);
        }
    }
}

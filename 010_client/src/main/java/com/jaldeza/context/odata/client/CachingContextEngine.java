/*
 * Wraps another ContextEngine with two JCache caches taken from the configured cache provider.
 * Resolved context maps are keyed by the JSON form of the evidence, and the vocabulary is kept
 * under one fixed key. Each lookup checks its cache first and calls the wrapped engine only on a
 * miss, storing the answer for later calls. Expression evaluation always goes straight to the
 * wrapped engine. One instance is shared process-wide through getInstance, so every caller shares
 * both caches.
 */
package com.jaldeza.context.odata.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.odata.serialization.EvidenceSerializer;
import com.jaldeza.web.client.cache.CacheProvider;
import com.jaldeza.web.client.cache.CacheProviderInitializer;

import java.util.Properties;

import javax.cache.Cache;

/**
 * Caching decorator for the {@link com.jaldeza.context.api.engine.ContextEngine}.
 *
 */
public final class CachingContextEngine implements ContextEngine {
    /**
     * This is the only key in the vocabulary cache, because getVocabulary takes no arguments and
     * only one vocabulary is ever stored.
     */
    private static final String VOCABULARY_DEFAULT_KEY = "default";
    private ContextEngine contextEngine;
    private Cache<String, ContextMap> contextMapCache;
    private Cache<String, ContextVocabulary> contextVocabularyCache;
    private EvidenceSerializer evidenceSerializer = new EvidenceSerializer();
    /**
     * The field is volatile so the double-checked read in getInstance never sees a reference to a
     * half-constructed engine.
     */
    private static volatile CachingContextEngine instance;

    /**
     * Singleton pattern.
     *
     * @param contextEngine {@link com.jaldeza.context.api.engine.ContextEngine} instance decorated with cache layer
     * @param clientConfigProperties configuration properties
     * @return new instance, or the existing one if already created
     */
    public static CachingContextEngine getInstance(final ContextEngine contextEngine, final Properties clientConfigProperties) {
        // Only the first call builds the instance; later calls return that instance and ignore the
        // engine and properties they pass.
        if (instance == null) {
            synchronized (CachingContextEngine.class) {
                if (instance == null) {
                    instance = new CachingContextEngine(contextEngine, clientConfigProperties);
                }
            }
        }
        return instance;
    }

    /**
     * Initialising cache layer.
     *
     * @param contextEngine {@link com.jaldeza.context.api.engine.ContextEngine} API implementation
     * @param clientConfigProperties configuration properties
     */
    private CachingContextEngine(final ContextEngine contextEngine, final Properties clientConfigProperties) {
        this.contextEngine = contextEngine;
        // Both caches come from the same provider, chosen from the client configuration
        // properties.
        final CacheProvider cacheProvider = CacheProviderInitializer.getCacheProvider(clientConfigProperties);
        contextMapCache = cacheProvider.provideCacheForClass(String.class, ContextMap.class);
        contextVocabularyCache = cacheProvider.provideCacheForClass(String.class, ContextVocabulary.class);
    }

    @Override
    public ContextMap resolve(final Evidence evidence) throws ResolverException {
        final String evidenceKey;
        try {
            // The serialized evidence is the cache key, so two evidences with identical JSON share
            // one cached context map. If serialization fails, the wrapped engine is never called.
            evidenceKey = evidenceSerializer.serialize(evidence);
        } catch (JsonProcessingException e) {
            throw new ResolverException("Unable to serialize evidence into JSON key, cache will not be used", e);
        }
        ContextMap contextMap;
        // On a hit the wrapped engine is not called at all. On a miss the result is stored only
        // after the engine returns, so a ResolverException leaves nothing cached and the next call
        // tries again.
        if (contextMapCache.containsKey(evidenceKey)) {
            contextMap = contextMapCache.get(evidenceKey);
        } else {
            contextMap = contextEngine.resolve(evidence);
            contextMapCache.put(evidenceKey, contextMap);
        }

        return contextMap;
    }

    @Override
    public ContextVocabulary getVocabulary() {
        ContextVocabulary vocabulary;

        // This follows the same check-then-fill order as resolve, using the fixed default key in
        // place of the evidence JSON.
        if (contextVocabularyCache.containsKey(VOCABULARY_DEFAULT_KEY)) {
            vocabulary = contextVocabularyCache.get(VOCABULARY_DEFAULT_KEY);
        } else {
            vocabulary = contextEngine.getVocabulary();
            contextVocabularyCache.put(VOCABULARY_DEFAULT_KEY, vocabulary);
        }

        return vocabulary;
    }

    @Override
    public Object evaluateExpression(String expression, final ContextPropertyType type) {
        //not cached now
        return contextEngine.evaluateExpression(expression, type);
    }
}

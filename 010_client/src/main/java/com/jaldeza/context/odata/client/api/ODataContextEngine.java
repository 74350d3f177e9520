/*
 * Builds, once at construction, the ContextEngine that every call goes through: an OData proxy
 * made from the client configuration, wrapped in a caching engine when the CacheEnabled property
 * is true. resolve, getVocabulary and evaluateExpression each pass their arguments unchanged to
 * that engine and return its result. Configuration failures surface from the constructor as an
 * unchecked ODataClientRuntimeException.
 */
package com.jaldeza.context.odata.client.api;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.odata.client.CachingContextEngine;
import com.jaldeza.context.odata.client.ContextServiceClientConfiguration;
import com.jaldeza.context.odata.client.ODataContextEngineProxy;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.util.Properties;

/**
 * A delegate ContextEngine which alternatively uses a ContextEngine proxy instance or a caching ContextEngine
 * instance.
 */
public class ODataContextEngine implements ContextEngine {

    /**
     * Holds either the bare proxy or the caching engine built around it; assigned only in the
     * constructor.
     */
    private ContextEngine contextEngineProxy;

    /**
     * Create an instance of the ODataContextEngine. The type of ContextEngine used is based on the
     * value provided in the ContextServiceClientConfiguration.
     */
    public ODataContextEngine() {
        ContextServiceClientConfiguration contextClientConfig = new ContextServiceClientConfiguration();
        Properties odataClientProperties;

        try {
            // If reading or proxy creation throws, construction fails, so the properties are
            // always assigned when the cache check below runs.
            odataClientProperties = contextClientConfig.readClientConfiguration();
            // Create a proxy for the ODataContextEngine
            contextEngineProxy = new ODataContextEngineProxy(contextClientConfig);
        } catch (ConfigurationException exception) {
            throw new ODataClientRuntimeException("Could not create OData Context client", exception);
        }

        // A missing key defaults to "false"; parseBoolean accepts only "true" in any case, so a
        // value such as "yes" leaves caching off.
        if (Boolean.parseBoolean(odataClientProperties.getProperty("CacheEnabled", "false"))) {
            // The proxy is handed to the caching engine, and the field is replaced by the result.
            contextEngineProxy = CachingContextEngine.getInstance(contextEngineProxy, odataClientProperties);
        }
    }

    @Override
    public ContextMap<? extends Aspect> resolve(Evidence evidence) throws ResolverException {
        return contextEngineProxy.resolve(evidence);
    }

    @Override
    public ContextVocabulary getVocabulary() {
        return contextEngineProxy.getVocabulary();
    }

    @Override
    public Object evaluateExpression(String expression, ContextPropertyType type) {
        return contextEngineProxy.evaluateExpression(expression, type);
    }
}

package com.jaldeza.context.odata.client.api;

import com.jaldeza.context.api.ContextBroker;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.engine.ContextEngine;

/**
 * The {@link ContextBroker} that {@code META-INF/sdl/context/api.properties} names: the OData context
 * engine of {@link ContextEngineProvider} and its vocabulary. The engine is taken on first use, so a
 * broken client configuration shows when the broker is used, not while it is found.
 */
public class ODataContextBroker implements ContextBroker {

    @Override
    public ContextVocabulary getVocabulary() {
        return getEngine().getVocabulary();
    }

    /**
     * This broker holds no evidence to resolve; a map comes from {@code getEngine().resolve(evidence)}.
     */
    @Override
    public ContextMap getMap() {
        throw new UnsupportedOperationException("getMap() needs evidence: use getEngine().resolve(evidence)");
    }

    @Override
    public ContextEngine getEngine() {
        return ContextEngineProvider.getInstance().getODataContextEngine();
    }
}

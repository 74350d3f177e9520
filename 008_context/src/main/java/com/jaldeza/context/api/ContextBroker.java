package com.jaldeza.context.api;

import com.jaldeza.context.api.engine.ContextEngine;

/**
 * A ContextBroker contains references to the Vocabulary, Context Map and the Resolution Engine. Other objects can
 * reference it rather than individually referencing each object type when constructing or invoking their methods.
 */
public interface ContextBroker {

    ContextVocabulary getVocabulary();

    /**
     * Raw ContextMap type; callers pick the aspect type.
     */
    ContextMap getMap();

    ContextEngine getEngine();
}

package com.jaldeza.context.api;

import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.api.exception.VocabularyException;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * The vocabulary defines the contractual keys and different available properties. The keys should be consistent with
 * the defined contract. An expression can be used to find a value for a property.
 * <p/>
 * The vocabulary can be defined as an internal or external XML resource.
 */
public interface ContextVocabulary extends Serializable {

    Set<String> keySet();

    String getId();

    AspectDefinition get(String key);

    /**
     *
     * @deprecated use {@link #findPropertyDefinition(ContextPropertyName) }
     *
     */
    @Deprecated
    ContextPropertyDefinition findPropertyDefinition(String aspectName, String localName)
            throws VocabularyException;

    /**
     * Preferred lookup, taking one combined property name instead of separate aspect and local
     * names. Lookup failures surface as VocabularyException.
     */
    ContextPropertyDefinition findPropertyDefinition(ContextPropertyName aspectName)
            throws VocabularyException;

    List<ContextPropertyDefinition> getPropertyDefinitions();
}

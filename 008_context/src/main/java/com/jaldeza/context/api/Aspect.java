package com.jaldeza.context.api;

import com.jaldeza.context.api.definition.AspectDefinition;

import java.io.Serializable;
import java.util.Set;

/**
 * An Aspect is defined as a bucket of properties describing one aspect of the current context (such as location, user
 * preferences, and so on, supplied by the truth provider).
 * <p/>
 * It represents a retrieved instance of contextual level information provided in a <code>ContextProperty</code>.
 * <p/>
 * The internal map of keys must be populated via a <code>ContextVocabulary</code> and methods must be provided for
 * retrieving and listing keys.
 * <p/>
 * Getters and setters should always return or require native Java types.
 * <p/>
 * An <code>Aspect</code> is immutable. Once initialized the key/value pairs cannot be changed.
 */
public interface Aspect extends Serializable {

    ContextProperty getProperty(String name);

    int size();

    boolean isEmpty();

    boolean containsKey(String key);

    Object get(String key);

    /**
     * Because an Aspect is immutable, the returned set must not allow its keys to be changed.
     */
    Set<String> keySet();

    /**
     * Definition from the vocabulary that describes the keys this aspect may hold.
     */
    AspectDefinition getDefinition();
}

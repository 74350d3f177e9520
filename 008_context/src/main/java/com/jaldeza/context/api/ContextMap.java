package com.jaldeza.context.api;

import com.jaldeza.context.api.definition.ContextPropertyName;

import java.io.Serializable;
import java.util.Set;

/**
 * A ContextMap contains a collection of <code>Aspect</code>s which each provide a set of
 * <code>ContextProperty</code>. A single property can thus be retrieved using <code>ContextPropertyName</code>.
 * Providing all the names must match an <code>Aspect.ContextProperty.Name</code> from the
 * <code>ContextVocabulary</code>.
 */
public interface ContextMap<A extends Aspect> extends Serializable {

    int size();

    A get(String aspectName);

    boolean isEmpty();

    boolean containsKey(String key);

    /**
     * Fetches one property value by its full name, instead of a whole aspect by key as get(String)
     * does.
     */
    Object get(ContextPropertyName propertyName);

    Set<String> keySet();
}

package com.jaldeza.context.api;

import com.jaldeza.context.api.definition.ContextPropertyName;

import java.io.Serializable;

/**
 * A ContextProperty is a typed value. Has a getValue() and a getName() It holds the actual value of the property, an
 * instance of contextual properties such as "geocoordinates" which is a property of type "location".
 * <p/>
 * The value can be retrieved as an arbitrary Java type by the implementing classes.
 */
public interface ContextProperty extends Serializable {

    /**
     * Untyped here; callers cast to the Java type they expect.
     */
    Object getValue();

    ContextPropertyName getName();

}

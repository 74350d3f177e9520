/*
 * Complex EDM type with one string key and value and no identity of its own; unlike the entities
 * it has setters, so callers build it before passing it to WebApplication.addExtensionProperty.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * An extension property.
 */
@EdmComplex(namespace = Capability.NAMESPACE)
public class KeyValuePair implements Serializable {

    @EdmProperty
    private String key;

    @EdmProperty
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

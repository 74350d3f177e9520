/*
 * Pairs an attribute name with its list of Value entries, as a serializable OData complex type
 * attached to items.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A named attribute of an item with its values.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Attribute implements Serializable {

    /**
     * Declared not nullable in the entity model, and it is the key a mapped item's attribute is
     * looked up by.
     */
    @EdmProperty(name = "Name", nullable = false)
    private String name;

    @EdmProperty(name = "Values")
    private List<Value> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }
}

/*
 * Holds an attribute's name and its ordered values. It is built either from a client entity
 * attribute, with each of its values wrapped in ValueImpl, or from a single name and value pair.
 */
package com.telmerex.smarttarget.query;

import java.util.ArrayList;
import java.util.List;

public class AttributeImpl implements Attribute {
    private String name;
    private List<Value> values = new ArrayList<Value>();

    public AttributeImpl(com.telmerex.smarttarget.entitymodel.client.Attribute attr) {
        this.load(attr);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the content of the first value, or an empty string when the attribute has no values.
     */
    public String getValue() {
        if (!this.values.isEmpty()) {
            return this.values.get(0).getContent();
        }
        return "";
    }

    public List<Value> getValues() {
        return this.values;
    }

    private void load(com.telmerex.smarttarget.entitymodel.client.Attribute attr) {
        this.name = attr.getName();
        for (com.telmerex.smarttarget.entitymodel.client.Value value : attr.getValue()) {
            this.values.add(new ValueImpl(value));
        }
    }

    /**
     * Used by ItemImpl.addAttribute to build an attribute with exactly one value, without a client
     * entity.
     */
    protected AttributeImpl(String name, String value) {
        this.name = name;
        this.values.add(new ValueImpl(value));
    }
}

/*
 * Holds an immutable id, name and value for the CustomField interface; the constructor is
 * protected, so instances come from this package or a subclass.
 */
package com.telmerex.smarttarget.query;

/**
 * A custom field of a navigation section.
 */
public class CustomFieldImpl implements CustomField {

    private final String id;
    private final String name;
    private final String value;

    protected CustomFieldImpl(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getName() {
        return name;
    }
}

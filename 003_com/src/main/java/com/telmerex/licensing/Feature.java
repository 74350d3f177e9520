package com.telmerex.licensing;

import java.util.Map;

/**
 * A named option of a licensed product, with its value.
 */
public class Feature {

    private final String name;
    private final String value;
    private final Map attributes;

    public Feature(String name, String value, Map attributes) {
        this.name = name;
        this.value = value;
        this.attributes = attributes;
    }

    /**
     * @return true or false for a value of "true" or "false" in any case, else the default
     */
    public boolean getBooleanValue(boolean defaultValue) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}

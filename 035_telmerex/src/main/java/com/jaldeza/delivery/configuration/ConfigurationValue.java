package com.jaldeza.delivery.configuration;

/**
 * A value of a configuration element: one of its attributes or the text of a child element.
 */
public class ConfigurationValue {

    private final String value;

    ConfigurationValue(String value) {
        this.value = value;
    }

    /**
     * The value, or null when the element has none of that name.
     */
    public String asString() {
        return value;
    }
}

/*
 * Reads entries of a Properties table as trimmed strings or integers.
 */
package com.jaldeza.odata.client.property;

import java.util.Properties;

/**
 * Reads client properties. An absent or empty property reads as null.
 */
public final class PropertyUtils {

    private PropertyUtils() {
    }

    public static String getStringProperty(Properties properties, String name) {
        // Properties.get reads only the table itself, not its defaults; whitespace-only values
        // count as absent.
        Object value = properties.get(name);
        String text = value == null ? null : value.toString().trim();
        return text == null || text.isEmpty() ? null : text;
    }

    public static Integer getIntegerProperty(Properties properties, String name) {
        String text = getStringProperty(properties, name);
        // Non-numeric text throws NumberFormatException.
        return text == null ? null : Integer.valueOf(text);
    }
}

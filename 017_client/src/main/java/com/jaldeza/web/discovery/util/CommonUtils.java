/*
 * Static helpers for argument checks, blank tests, Java serialization round trips, and merging
 * string maps into Properties.
 */
package com.jaldeza.web.discovery.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Small helpers of the client library.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, so "  " and null both return true.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Java serialization of the object.
     */
    public static byte[] serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the object stream before toByteArray() flushes its buffered data; reading the
        // bytes inside the try could return them incomplete.
        try (ObjectOutputStream output = new ObjectOutputStream(bytes)) {
            output.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to serialize " + object, e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] bytes) {
        try (ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            // The cast is unchecked, so a wrong target type fails as a ClassCastException at the
            // caller's assignment, not here.
            return (T) input.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to deserialize", e);
        }
    }

    /**
     * Puts the maps into one Properties, in order, so a later map's value wins.
     */
    @SafeVarargs
    public static Properties mapsToPropertiesConverted(Map<String, String>... maps) {
        Properties properties = new Properties();
        for (Map<String, String> map : maps) {
            // Later maps overwrite earlier keys: {a=1} then {a=2} yields a=2. Properties rejects
            // null keys and values, so a map holding one throws NullPointerException.
            properties.putAll(map);
        }
        return properties;
    }
}

package com.jaldeza.delivery.configuration.utils;

/**
 * Argument checks.
 */
public final class ConditionUtil {

    private ConditionUtil() {
    }

    /**
     * @throws IllegalArgumentException with the message when the condition does not hold
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}

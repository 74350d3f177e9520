package com.telmerex.util;

/**
 * String helpers used across the delivery code.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or the empty string.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * True only when every value is neither null nor empty; false for no values at all.
     */
    public static boolean isNotEmpty(String... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        for (String value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces every occurrence of search in text; null or empty arguments leave the text as it is.
     */
    public static String replace(String text, String search, String replacement) {
        if (isEmpty(text) || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean stringEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Parses a long, also in the OData form with an "L" suffix such as "42L".
     *
     * @throws NumberFormatException when the value is not a number
     */
    public static long parseLong(String value) {
        if (value == null) {
            throw new NumberFormatException("null");
        }
        String trimmed = value.trim();
        if (trimmed.endsWith("L") || trimmed.endsWith("l")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return Long.parseLong(trimmed);
    }
}

package com.telmerex.util;

/**
 * Helpers to turn item URIs into names.
 */
public final class URIUtils {

    private URIUtils() {
    }

    /**
     * Makes a name that is safe as a file name: "tcm:5-12-16" gives "tcm_5-12-16". Every
     * character other than a letter, digit, '-' or '.' becomes '_'.
     */
    public static String createFileSafeName(Object uri) {
        String value = String.valueOf(uri);
        StringBuilder name = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            name.append(Character.isLetterOrDigit(c) || c == '-' || c == '.' ? c : '_');
        }
        return name.toString();
    }
}

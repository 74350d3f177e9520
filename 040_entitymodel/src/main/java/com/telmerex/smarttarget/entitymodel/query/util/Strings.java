package com.telmerex.smarttarget.entitymodel.query.util;

/**
 * Static String manipulation utilities.
 *
 */
public final class Strings {
    /**
     * Prevent instantiation.
     */
    private Strings() {
    }

    /**
     * Same as "(str == null || str.length() < 1)".
     */
    public static boolean isEmpty(CharSequence str) {
        // Null and zero-length strings both count as empty; a string of only spaces does not.
        return (str == null || str.length() < 1);
    }

    /**
     * Convenience method to see if a string can be parsed as a numer.
     *
     * @param str The string to be checked, can be null
     * @return Whether it is a number (may also be hex)
     */
    public static boolean isNumber(String str) {
        if (str == null) {
            return false;
        } else {
            try {
                // Double.parseDouble also accepts leading and trailing whitespace, "NaN",
                // "Infinity" and a trailing 'd' or 'f', so all of these report true.
                Double.parseDouble(str);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Test if the string contains a character.
     *
     * A null string never contains anything.
     *
     * @param str The string to check.
     * @param search The character to search for.
     * @return True if and only if string is not null and contains the given character.
     */
    public static boolean contains(String str, char search) {
        // A null str returns false before indexOf runs, so no exception is thrown for it.
        return (str != null && str.indexOf(search) != -1);
    }

    /**
     * Test if the string contains a substring.
     *
     * A null string never contains anything.
     *
     * @param str The string to check.
     * @param search The substring to search for.
     * @return True if and only if string is not null and contains the given substring.
     */
    public static boolean contains(String str, String search) {
        // An empty search matches every non-null str. A null search with a non-null str throws
        // NullPointerException from indexOf.
        return (str != null && str.indexOf(search) != -1);
    }

    /**
     * Returns a new string buffer.
     */
    public static StringBuffer getStringBuffer() {
        // Every call returns a fresh buffer, so releaseStringBuffer has nothing to hand it back
        // to.
        return new StringBuffer();
    }

    /**
     * Releases a string buffer; does nothing.
     */
    public static void releaseStringBuffer(StringBuffer str) {
    }

    /**
     * Returns the string inside the buffer, or null for a null buffer.
     * See: #getStringBuffer()
     */
    public static String releaseStringBufferToString(StringBuffer str) {
        // The buffer is not cleared and stays usable after this call.
        return (str == null) ? null : str.toString();
    }
}

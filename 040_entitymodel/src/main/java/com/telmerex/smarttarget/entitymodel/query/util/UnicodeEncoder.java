package com.telmerex.smarttarget.entitymodel.query.util;

public final class UnicodeEncoder {
    private static final String HEX_DIGITS = "0123456789ABCDEF";
    private static final int CACHE_SIZE = 256;

    /**
     * Replacement text for each char code below 256, indexed directly by the char.
     */
    private static final String[] CHAR_MAP = new String[CACHE_SIZE];

    static {
        for(char c = '0'; c <= '9'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        for(char c = 'A'; c <= 'Z'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        for(char c = 'a'; c <= 'z'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        CHAR_MAP['_'] = "_";
        CHAR_MAP['-'] = "-";
        CHAR_MAP['.'] = ".";
        // Tab, line feed and carriage return get two-char escapes, which unescape maps back.
        CHAR_MAP['\t'] = "\\t";
        CHAR_MAP['\n'] = "\\n";
        CHAR_MAP['\r'] = "\\r";
        for(char c = 0; c < CHAR_MAP.length; c++) {
            if (CHAR_MAP[c] == null) {
                CHAR_MAP[c] = toHex(c);
            }
        }
    }

    /**
     * Prevent instantiaton.
     */
    private UnicodeEncoder() {}

    /**
     * Escapes illegal characters from a string. Null is converted to an empty string.
     *
     * @param str The string to escape.
     * @return The escaped string.
     */
    public static String escape(String str) {
        return (str == null) ? "" : escape(new StringBuffer(), str).toString();
    }

    /**
     * Escapes illegal characters from a string.
     * Non-empty strings are copied into the target buffer.
     *
     * @param target The string buffer to add to.
     * @param str The string to escape.
     * @return The buffer to enable chaining.
     */
    public static StringBuffer escape(StringBuffer target, String str) {
        if (Strings.isEmpty(str)) {
            return target;
        }
        // Convert all characters that are outside [A-Za-z0-9_.-]
        char[] cbuffer = str.toCharArray();
        for(int i = 0; i < cbuffer.length; i++) {
            char c = cbuffer[i];
            // Chars at 256 and above are encoded on the fly. A surrogate pair becomes two separate
            // escapes.
            target.append( (c < CHAR_MAP.length) ? CHAR_MAP[c] : toHex(c) );
        }
        return target;
    }

    /**
     * Unescapes an escaped string (does not use reflection).
     * Null is converted to an empty string..
     *
     * @param escapedStr The escaped string.
     * @return The unescaped string.
     */
    public static String unescape(String escapedStr) {
        return (escapedStr == null) ? "" : unescape(new StringBuffer(), escapedStr).toString();
    }

    /**
     * Unescapes an escaped string (does not use reflection).
     * Resulting unescaped string is added to the target buffer,
     * which is convenient for multiple strings.
     *
     * @param target The string buffer to add to.
     * @param escapedStr The escaped string.
     * @return targte, in case of chaining.
     */
    public static StringBuffer unescape(StringBuffer target, String escapedStr) {
        if (Strings.isEmpty(escapedStr)) {
            return target;
        }
        char aChar;
        int len = escapedStr.length();
        // Decoding happens in place. Each written char consumes at least one input char, so outPos
        // never passes inPos and unread input is not overwritten.
        char[] chars = escapedStr.toCharArray();
        int outPos = 0;
        int inPos = 0;
        while (inPos < len) {
            aChar = chars[inPos++];
            // A lone trailing backslash is kept as is.
            if (aChar == '\\' && inPos < len) {
                aChar = chars[inPos++];
                if (aChar == 'u' && inPos < len) {
                    boolean error = false;
                    int value = 0;
                    for (int i = 0; i < 4 && inPos < len; i++) {
                        aChar = chars[inPos++];
                        if (aChar >= '0' && aChar <= '9') {
                            value = (value << 4) + aChar - '0';
                        } else if (aChar >= 'a' && aChar <= 'f') {
                            value = (value << 4) + 10 + aChar - 'a';
                        } else if (aChar >= 'A' && aChar <= 'F') {
                            value = (value << 4) + 10 + aChar - 'A';
                        } else {
                            error = true;
                        }
                    }
                    // Any non-hex char among the four turns the whole escape into a space; all
                    // chars read are still consumed.
                    char writeChar = error ? ' ' : ((char)value);
                    chars[outPos++] = writeChar;
                    continue;
                } else {
                    // Any other escaped char stands for itself with the backslash dropped, so "\x"
                    // gives "x".
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    }
                }
            }
            chars[outPos++] = aChar;
        }
        return target.append(chars, 0, outPos);
    }

    private static String toHex(char c) {
        StringBuffer result = new StringBuffer("\\u");
        result.append(HEX_DIGITS.charAt( (c >>> 12) & 0x0F));
        result.append(HEX_DIGITS.charAt( (c >>> 8 ) & 0x0F));
        result.append(HEX_DIGITS.charAt( (c >>> 4 ) & 0x0F));
        result.append(HEX_DIGITS.charAt( (c) & 0x0F));
        return result.toString();
    }
}

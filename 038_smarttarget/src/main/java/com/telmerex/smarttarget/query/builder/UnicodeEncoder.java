package com.telmerex.smarttarget.query.builder;

public final class UnicodeEncoder {

    private final static String HEX_DIGITS = "0123456789ABCDEF";

    private final static int CACHE_SIZE = 256;
    /**
     * Indexed by char code; the static block below fills every slot, so escape never reads a null
     * entry.
     */
    private final static String[] CHAR_MAP = new String[256];

    static {
        for (char c = '0'; c <= '9'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        for (char c = 'a'; c <= 'z'; c++) {
            CHAR_MAP[c] = String.valueOf(c);
        }
        CHAR_MAP['_'] = "_";
        CHAR_MAP['-'] = "-";
        CHAR_MAP['.'] = ".";
        CHAR_MAP['\t'] = "\\t";
        CHAR_MAP['\n'] = "\\n";
        CHAR_MAP['\r'] = "\\r";

        for (char c = 0; c < CHAR_MAP.length; c++) {
            if (CHAR_MAP[c] == null) {
                CHAR_MAP[c] = toHex(c);
            }
        }
    }

    private UnicodeEncoder() {
    }

    public static String escape(final String str) {
        return str == null ? "" : escape(new StringBuffer(), str).toString();
    }

    public static StringBuffer escape(final StringBuffer target, final String str) {
        if (str.isEmpty())
            return target;
        final char[] cbuffer = str.toCharArray();
        for (int i = 0; i < cbuffer.length; i++) {
            final char c = cbuffer[i];
            target.append(c < CHAR_MAP.length ? CHAR_MAP[c] : toHex(c));
        }
        return target;
    }

    public static String unescape(final String escapedStr) {
        return escapedStr == null ? "" : unescape(new StringBuffer(), escapedStr).toString();
    }

    /**
     * Decodes in place inside the copied array: outPos never passes inPos, so each write lands on
     * a slot that has already been read.
     */
    public static StringBuffer unescape(final StringBuffer target, final String escapedStr) {
        if (escapedStr.isEmpty())
            return target;

        final int len = escapedStr.length();
        final char[] chars = escapedStr.toCharArray();
        int outPos = 0;
        int inPos = 0;
        while (inPos < len) {
            char aChar = chars[inPos++];
            // A backslash as the last char is kept literally.
            if (aChar != '\\' || inPos >= len) {
                chars[outPos++] = aChar;
                continue;
            }
            aChar = chars[inPos++];
            // After a backslash, t, r and n map to control chars, and any other char, including a
            // trailing u, is kept while the backslash is dropped, so "\." yields ".".
            if (aChar != 'u' || inPos >= len) {
                if (aChar == 't') {
                    aChar = '\t';
                } else if (aChar == 'r') {
                    aChar = '\r';
                } else if (aChar == 'n') {
                    aChar = '\n';
                }
                chars[outPos++] = aChar;
                continue;
            }
            boolean error = false;
            int value = 0;
            for (int i = 0; i < 4 && inPos < len; i++) {
                aChar = chars[inPos++];
                if (aChar >= '0' && aChar <= '9')
                    value = (value << 4) + aChar - '0';
                else if (aChar >= 'a' && aChar <= 'f')
                    value = (value << 4) + 10 + aChar - 'a';
                else if (aChar >= 'A' && aChar <= 'F')
                    value = (value << 4) + 10 + aChar - 'A';
                else
                    error = true;
            }
            // Any non-hex char turns the whole sequence into a space, and its four chars are still
            // consumed.
            chars[outPos++] = error ? ' ' : (char) value;
        }
        return target.append(chars, 0, outPos);
    }

    private static String toHex(final char c) {
        final StringBuffer result = new StringBuffer("\\u");
        // Shift binds tighter than &, so each line extracts one nibble, highest first: 0xE9 gives
        // 0, 0, E, 9.
        result.append(HEX_DIGITS.charAt(0xF & c >>> 12));
        result.append(HEX_DIGITS.charAt(0xF & c >>> 8));
        result.append(HEX_DIGITS.charAt(0xF & c >>> 4));
        result.append(HEX_DIGITS.charAt(0xF & c));
        return result.toString();
    }

}

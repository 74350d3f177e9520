package com.telmerex.util;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a Windows code page identifier, such as "65001" or "1252", to a Java encoding name.
 */
public final class CodepageMapUtil {

    private static final Map<String, String> CODE_PAGES = new HashMap<>();

    static {
        CODE_PAGES.put("65001", "UTF-8");
        CODE_PAGES.put("1200", "UTF-16LE");
        CODE_PAGES.put("1201", "UTF-16BE");
        CODE_PAGES.put("20127", "US-ASCII");
        CODE_PAGES.put("12000", "UTF-32LE");
        CODE_PAGES.put("12001", "UTF-32BE");
        CODE_PAGES.put("932", "Shift_JIS");
        CODE_PAGES.put("936", "GBK");
        CODE_PAGES.put("949", "EUC-KR");
        CODE_PAGES.put("950", "Big5");
        CODE_PAGES.put("20932", "EUC-JP");
        CODE_PAGES.put("54936", "GB18030");
    }

    private CodepageMapUtil() {
    }

    /**
     * The Java encoding of a code page: a known identifier, an ISO 8859 page (28591 to 28599), a
     * Windows page the runtime knows as "windows-NNNN" or "cpNNN", or the value itself when it
     * already names an encoding.
     *
     * @throws IllegalArgumentException when the code page is unknown
     */
    public static String get(String codePage) {
        String key = codePage == null ? "" : codePage.trim();
        String encoding = CODE_PAGES.get(key);
        if (encoding != null) {
            return encoding;
        }
        if (key.matches("2859[1-9]")) {
            return "ISO-8859-" + key.charAt(4);
        }
        for (String candidate : new String[] {"windows-" + key, "cp" + key, key}) {
            if (!key.isEmpty() && Charset.isSupported(candidate)) {
                return Charset.forName(candidate).name();
            }
        }
        throw new IllegalArgumentException("Unknown code page '" + codePage + "'");
    }
}

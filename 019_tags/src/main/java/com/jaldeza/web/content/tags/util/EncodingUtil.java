package com.jaldeza.web.content.tags.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Attribute values of the tags come as the page generator writes them into the page, with the XML
 * character references of markup characters (such as {@code &lt;} for the operator {@code <}).
 */
public final class EncodingUtil {

    private EncodingUtil() {
    }

    /**
     * @return the value with its character references resolved; null for null
     */
    public static String decodeAttribute(String value) {
        return StringEscapeUtils.unescapeXml(value);
    }
}

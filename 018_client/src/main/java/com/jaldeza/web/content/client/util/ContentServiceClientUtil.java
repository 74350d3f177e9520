package com.jaldeza.web.content.client.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Writes text as an OData string literal for the parameters of a function import: in single quotes,
 * with the quotes it holds doubled. The encoded forms are for clients that send the query as given
 * (not encoding it themselves); the double-encoded one for a service that decodes the value once more.
 * Each gives null for null, which the function import sends as the literal {@code null}.
 */
public final class ContentServiceClientUtil {

    private ContentServiceClientUtil() {
    }

    public static String encloseWithinQuotes(String value) {
        return value == null ? null : "'" + value.replace("'", "''") + "'";
    }

    public static String encloseWithinQuotesEncoded(String value) {
        return value == null ? null : "'" + encode(value.replace("'", "''")) + "'";
    }

    public static String encloseWithinQuotesDoubleEncoded(String value) {
        return value == null ? null : "'" + encode(encode(value.replace("'", "''"))) + "'";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

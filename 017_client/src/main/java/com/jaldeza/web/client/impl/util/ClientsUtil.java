/*
 * Strips every trailing slash from a string, so "a/b//" becomes "a/b", and passes null through.
 */
package com.jaldeza.web.client.impl.util;

/**
 * Helpers for service URLs.
 */
public final class ClientsUtil {

    private ClientsUtil() {
    }

    public static String makeEndWithoutSlash(String url) {
        return url == null ? null : url.replaceAll("/+$", "");
    }
}

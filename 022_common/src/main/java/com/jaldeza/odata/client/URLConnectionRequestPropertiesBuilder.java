package com.jaldeza.odata.client;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request properties (HTTP headers) the client sends with a call.
 */
public class URLConnectionRequestPropertiesBuilder {

    private final Map<String, String> properties = new HashMap<>();

    /**
     * Sends the token as a bearer token. A null or empty token sends none.
     */
    public URLConnectionRequestPropertiesBuilder withAccessToken(String accessToken) {
        if (accessToken != null && !accessToken.isEmpty()) {
            properties.put("Authorization", "Bearer " + accessToken);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(properties);
    }
}

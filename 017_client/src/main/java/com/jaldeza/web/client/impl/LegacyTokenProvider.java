/*
 * Keeps one access token per instance and hands it out through the synchronized getToken(), which
 * calls renew() when the token is absent or near expiry. renew() tries a refresh-token grant first
 * and falls back to a client-credentials grant. Both grants build a form body for requestToken(),
 * which POSTs it to getTokenServiceUri() and parses the JSON answer into the nested Token class.
 * The constructor checks the required properties up front, and a subclass can change the token
 * endpoint by overriding getTokenServiceUri().
 */
package com.jaldeza.web.client.impl;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldeza.odata.client.property.PropertyUtils;
import com.jaldeza.web.client.ClientException;
import com.jaldeza.web.client.OAuthClient;
import com.jaldeza.web.oauth.common.OAuthToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gets OAuth 2.0 access tokens from the token service that {@code ServiceUri} names, with the client
 * credentials {@code ClientId} and {@code ClientSecret}. A token is kept until shortly before it expires,
 * then refreshed (or, when that fails, requested anew).
 */
public class LegacyTokenProvider implements OAuthClient {
    private static final Logger LOG = LoggerFactory.getLogger(LegacyTokenProvider.class);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * A token this close to its expiry (milliseconds) is renewed before it is used.
     */
    private static final long EXPIRY_MARGIN = 10000;

    protected final Properties properties;
    private final String clientId;
    private final String clientSecret;
    /**
     * Milliseconds, used for both the connect and the read timeout; null leaves
     * HttpURLConnection's defaults in place.
     */
    private final Integer timeout;
    private OAuthToken token;

    /**
     * @throws ClientException when a credential or the service URI is missing
     */
    public LegacyTokenProvider(Properties properties) {
        this.properties = properties;
        clientId = required("ClientId");
        clientSecret = required("ClientSecret");
        // ServiceUri is checked here though not stored, so a missing value fails at construction
        // rather than at the first token request.
        required("ServiceUri");
        timeout = PropertyUtils.getIntegerProperty(properties, "ConnectionTimeout");
    }

    /**
     * @return a valid access token
     * @throws ClientException when the token service refuses the credentials or can't be reached
     */
    public synchronized String getToken() {
        // A token with expiresOn 1,000,000 is renewed by any call after 990,000; the lock makes
        // concurrent callers wait for one renewal instead of each sending a request.
        if (token == null || System.currentTimeMillis() > token.getExpiresOn() - EXPIRY_MARGIN) {
            // If renew throws, the old token stays in place and the next call tries again.
            token = renew(token);
        }
        return token.getToken();
    }

    private OAuthToken renew(OAuthToken expiring) {
        if (expiring != null && expiring.getRefreshToken() != null) {
            try {
                return refreshToken(clientId, expiring);
            } catch (ClientException e) {
                // A failed refresh is not fatal: it is logged at debug level and a new credentials
                // request follows, whose own failure does propagate.
                LOG.debug("Refreshing the token failed, requesting a new one.", e);
            }
        }
        return getToken(clientId, clientSecret);
    }

    /**
     * @return the URL of the token service
     */
    protected String getTokenServiceUri() {
        return PropertyUtils.getStringProperty(properties, "ServiceUri");
    }

    @Override
    public OAuthToken getToken(String id, String secret) {
        // Client-credentials grant; each value is form-encoded so characters such as & or = in the
        // secret can't split the form.
        return requestToken(id, "grant_type=" + OAuthToken.GRANT_TYPE_CREDENTIALS + "&" + OAuthToken.CLIENT_ID + "="
                + encode(id) + "&client_secret=" + encode(secret));
    }

    @Override
    public OAuthToken refreshToken(String id, OAuthToken oldToken) {
        return requestToken(id, "grant_type=" + OAuthToken.GRANT_TYPE_REFRESH + "&" + OAuthToken.CLIENT_ID + "="
                + encode(id) + "&refresh_token=" + encode(oldToken.getRefreshToken()));
    }

    private OAuthToken requestToken(String id, String form) {
        String uri = getTokenServiceUri();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod("POST");
            if (timeout != null) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");
            // The body must be written and its stream closed before getResponseCode(), which sends
            // the request and reads the status line.
            try (OutputStream output = connection.getOutputStream()) {
                output.write(form.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Only 200 counts as success, other 2xx codes included; the unchecked ClientException
            // passes the IOException catch below unwrapped.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ClientException("The token service " + uri + " refused the token request of client '" + id
                        + "' with HTTP status " + status);
            }
            try (InputStream input = connection.getInputStream()) {
                return new Token(id, MAPPER.readTree(input));
            }
        } catch (IOException e) {
            // Bad URLs, network failures and unreadable JSON all surface as one ClientException
            // carrying the cause.
            throw new ClientException("Unable to get a token from " + uri, e);
        }
    }

    private String required(String name) {
        String value = PropertyUtils.getStringProperty(properties, name);
        if (value == null) {
            throw new ClientException(name + " is required for the token provider");
        }
        return value;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A token as the token service answered it: {@code access_token}, {@code refresh_token}, and
     * {@code expiresOn} (milliseconds since the epoch) or else {@code expires_in} (seconds).
     */
    private static final class Token implements OAuthToken {
        private final String clientId;
        private final String accessToken;
        private final String refreshToken;
        private final long expiresOn;
        private final Map<String, String> attributes = new HashMap<>();

        Token(String clientId, JsonNode json) {
            this.clientId = clientId;
            // Every top-level field is copied as text into the attributes map before the known
            // fields are read from it.
            json.fields().forEachRemaining(field -> attributes.put(field.getKey(), field.getValue().asText()));
            accessToken = attributes.get("access_token");
            if (accessToken == null) {
                throw new ClientException("The token service answered no access_token");
            }
            // Null when the service sent no refresh token, which makes renew() go straight to a
            // credentials request.
            refreshToken = attributes.get("refresh_token");
            // An absolute EXPIRES_ON wins; otherwise expires_in 3600 gives now plus 3,600,000 ms.
            // With neither field, path() yields a missing node whose asLong() is 0, so the token
            // is due at once and the next getToken() renews it.
            expiresOn = json.has(EXPIRES_ON) ? json.get(EXPIRES_ON).asLong()
                    : System.currentTimeMillis() + json.path("expires_in").asLong() * 1000;
        }

        @Override
        public String getClientId() {
            return clientId;
        }

        @Override
        public String getToken() {
            return accessToken;
        }

        @Override
        public String getRefreshToken() {
            return refreshToken;
        }

        @Override
        public Map<String, String> getAttributes() {
            return attributes;
        }

        @Override
        public long getExpiresOn() {
            return expiresOn;
        }
    }
}

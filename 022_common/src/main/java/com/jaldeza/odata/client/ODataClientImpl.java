/*
 * Turns each client operation into one HTTP request: the query is appended to the service root
 * after a slash, percent-encoded, and sent with JSON headers and the caller's request properties.
 * The response text goes to the marshaller taken from the provider. Reads use GET, creation and
 * actions POST, deletion DELETE on the keyed URL. A 404 yields null only for getEntity; any other
 * status of 400 or above, and any I/O failure, becomes an ODataClientRuntimeException. The
 * encodeURL flag is the only mutable state and applies to every later request.
 */
package com.jaldeza.odata.client;

import com.jaldeza.odata.client.api.ODataActionClientQuery;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientException;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.odata.client.marshall.ODataJsonMarshaller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OData client over {@link HttpURLConnection}, exchanging JSON.
 */
class ODataClientImpl implements ODataClient {
    private static final Logger LOG = LoggerFactory.getLogger(ODataClientImpl.class);

    /**
     * Characters besides letters and digits that stay as they are in an encoded query.
     */
    private static final String URL_SAFE = "-._~:/?@!$&'()*,;=";

    private final String serviceUrl;
    private final Integer timeout;
    private final ODataJsonMarshaller marshaller;
    /**
     * Defaults to on; switching it off makes send keep '%' and '+' as well, for queries the caller
     * has escaped.
     */
    private boolean encodeURL = true;

    ODataClientImpl(ODataClientComponentsProvider componentsProvider) {
        serviceUrl = componentsProvider.getWebServiceUrl().toString();
        timeout = componentsProvider.getConnectionTimeout();
        marshaller = componentsProvider.getMarshaller();
    }

    @Override
    public void encodeURL(boolean encode) {
        this.encodeURL = encode;
    }

    @Override
    public Object getEntity(Map<String, String> requestProperties, ODataClientQuery query) {
        String response = send("GET", query.getQuery(), requestProperties, null, true);
        // send yields null only for a 404 here, because this is the one caller passing
        // nullIfNotFound true.
        return response == null ? null : marshaller.readEntity(response, query.getEntityType(), query.getEdmEntityName());
    }

    @Override
    public List<?> getEntities(Map<String, String> requestProperties, ODataClientQuery query) {
        return marshaller.readEntities(send("GET", query.getQuery(), requestProperties, null, false),
                query.getEntityType());
    }

    @Override
    public Object createEntity(Map<String, String> requestProperties, Object entity) {
        String entitySet = BasicODataClientQuery.getEntitySetName(entity.getClass());
        String response = send("POST", entitySet, requestProperties, marshaller.write(entity), false);
        // An empty reply body returns the caller's own object unchanged instead of a parsed copy.
        return response.isEmpty() ? entity : marshaller.readEntity(response, entity.getClass(), entitySet);
    }

    @Override
    public void deleteEntity(Map<String, String> requestProperties, ODataIdAwareEntity entity) {
        // The keyed path, Set(key), comes from the entity set annotation and the marshaller's key
        // literal.
        String query = new BasicODataClientQuery.Builder().withEntityType(entity.getClass())
                .withEntityKey(marshaller.getKeyLiteral(entity)).build().getQuery();
        send("DELETE", query, requestProperties, null, false);
    }

    @Override
    public Object performAction(Map<String, String> requestProperties, ODataActionClientQuery query) {
        // Builds the body by hand with each value inserted raw, so a parameter Id with the value
        // "a" in quotes gives {"Id":"a"}; no parameters give {}.
        String body = query.getActionParameters().entrySet().stream()
                .map(parameter -> "\"" + parameter.getKey() + "\":" + parameter.getValue())
                .collect(Collectors.joining(",", "{", "}"));
        String response = send("POST", query.getQuery(), requestProperties, body, false);
        return response.isEmpty() ? null : marshaller.readEntity(response, query.getEntityType(), query.getEdmEntityName());
    }

    /**
     * Sends one request.
     *
     * @return the body of the answer; null for a 404 when {@code nullIfNotFound}
     */
    private String send(String method, String query, Map<String, String> requestProperties, String body,
                        boolean nullIfNotFound) {
        // With encoding on, a space becomes %20 and a literal '%' becomes %25; with it off, an
        // existing %20 passes through unchanged.
        String url = serviceUrl + "/" + encode(query, encodeURL ? URL_SAFE : URL_SAFE + "%+");
        LOG.debug("{} {}", method, url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // The same value bounds both connecting and reading; null leaves the HttpURLConnection
            // defaults.
            if (timeout != null) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            // Set before the caller's properties, so a caller-supplied Accept replaces it;
            // Content-Type below, set only with a body, comes after them and overrides theirs.
            connection.setRequestProperty("Accept", "application/json");
            if (requestProperties != null) {
                requestProperties.forEach(connection::setRequestProperty);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Reading the status sends the request and waits for the reply.
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND && nullIfNotFound) {
                return null;
            }
            // The error stream holds the service's error body, which goes into the exception
            // message.
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new ODataClientRuntimeException(method + " " + url + " failed with HTTP status " + status
                        + ": " + read(connection.getErrorStream()));
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            // The IOException is kept as the cause of an ODataClientException nested inside the
            // runtime exception.
            throw new ODataClientRuntimeException("Unable to " + method + " " + url,
                    new ODataClientException(e.getMessage(), e));
        }
    }

    private static String read(InputStream input) throws IOException {
        // getErrorStream may be null when the reply has no body, so a missing stream reads as
        // empty text.
        if (input == null) {
            return "";
        }
        try (InputStream in = input) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Percent-encodes the characters that may not stand in a URL, and '%' and '+' unless they are among
     * {@code safe}, so that the service decodes the query back to the text it was. With URL encoding off
     * the caller has encoded its keys and literals already, so their escapes stay as they are.
     */
    private static String encode(String query, String safe) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : query.getBytes(StandardCharsets.UTF_8)) {
            // Masking turns the signed byte into 0 to 255; é, for example, is the UTF-8 bytes C3
            // A9 and so encodes to %C3%A9.
            int c = b & 0xff;
            // The c < 0x80 test is needed because Character.isLetterOrDigit also accepts non-ASCII
            // letters such as 0xE9, which must still be escaped.
            if (c < 0x80 && (Character.isLetterOrDigit(c) || safe.indexOf(c) >= 0)) {
                encoded.append((char) c);
            } else {
                encoded.append(String.format("%%%02X", c));
            }
        }
        return encoded.toString();
    }
}

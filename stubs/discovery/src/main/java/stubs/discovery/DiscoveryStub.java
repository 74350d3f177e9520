/*
 * Stand-in for the discovery service (OData v4) and its OAuth 2.0 token service, which the web-service
 * clients ask where the other services are. What it answers, its settings and the format of its data file
 * (discovery-data.json) are in the class comment below.
 */
package stubs.discovery;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the discovery service and its OAuth 2.0 token service, which the web-service clients
 * (017_client and the parts above it) ask where the other services are. It is a small HTTP server on
 * localhost that answers from a data file and from what updates stored in memory:
 * <ul>
 * <li>{@code GET /discovery.svc}: the service document, with the header {@code OData-Version: 4.0} that the
 * clients' version check reads;</li>
 * <li>{@code GET /discovery.svc/<EntitySet>[?$expand=A,B]}: {@code {"value": [entities]}}; an entity set the
 * data doesn't hold is 404;</li>
 * <li>{@code GET /discovery.svc/<EntitySet>('<id>')[?$expand=A,B]}: one entity, 404 when unknown;</li>
 * <li>{@code POST /discovery.svc/<EntitySet>('<id>')/<Namespace>.SetExtensionProperty} with
 * {@code {"Property": k, "Value": v}}: adds {@code {"key": k, "value": v}} to the entity's
 * {@code extensionProperties} and answers the entity;</li>
 * <li>{@code POST /token.svc}: the token endpoint, form parameters {@code grant_type=client_credentials}
 * with {@code client_id} and {@code client_secret} (401 for an unknown client or a wrong secret), or
 * {@code grant_type=refresh_token} with {@code client_id} and {@code refresh_token}. It answers
 * {@code access_token}, {@code token_type}, {@code expires_in}, {@code expiresOn} (epoch milliseconds) and
 * {@code refresh_token}.</li>
 * </ul>
 * A discovery request that carries an {@code Authorization} header must carry a bearer token this stand-in
 * issued and that has not expired, else it is refused with 401; a request without the header is served.
 * <p>
 * Settings (system properties): {@code discovery.port} (18100), {@code discovery.data} (path of a data file
 * to use instead of the shipped {@code discovery-data.json}), {@code discovery.tokenTtl} (token lifetime in
 * seconds, 300).
 * <p>
 * The data file is JSON:
 * <pre>
 * {
 *   "clients":    [{"clientId": "...", "clientSecret": "..."}],
 *   "navigation": {"&lt;EntitySet&gt;": {"&lt;NavigationProperty&gt;": "&lt;TargetEntitySet&gt;" or null}},
 *   "entitySets": {"&lt;EntitySet&gt;": [{"id": "...", ...}, ...]}
 * }
 * </pre>
 * Adding a capability is adding its entity set, named and shaped as the client's EDM class says
 * (017 {@code com.jaldeza.web.discovery.datalayer.model}), for example
 * {@code "ContextServiceCapabilities": [{"id": "DefaultContextService", "uri": "http://localhost:${context.port:18101}/cxt.svc"}]}.
 * The client's sets are {@code TokenServiceCapabilities}, {@code ContentServiceCapabilities},
 * {@code ContextServiceCapabilities}, {@code ContextualImageDeliveryCapabilities},
 * {@code AudienceManagerCapabilities} (navigation {@code AudienceManagerTargets}: {@code name}, {@code uri}),
 * {@code UGCCommunityServiceCapabilities} (navigation {@code UGCCommunityServiceTargets}: {@code name},
 * {@code uri}), {@code SmartTargetQueryCapabilities}, {@code SmartTargetManagementCapabilities},
 * {@code WebApplications} (navigation {@code PublicationMappings}) and {@code PublicationMappings}; a
 * capability has {@code id} and {@code uri}, and web applications and publication mappings have
 * {@code extensionProperties} ({@code [{"key": ..., "value": ...}]}).
 * Every entity of a set has an {@code id}. A navigation property is sent only when a request expands it; in the
 * file its value is the id (or list of ids) of entities of the target entity set, or, when the target is null,
 * the entities themselves (for example the {@code AudienceManagerTargets} of an {@code AudienceManagerCapabilities}
 * entity). {@code ${name:default}} anywhere in the file stands for the system property {@code name} (else the
 * default); {@code ${discovery.port}} is this stand-in's own port.
 */
public final class DiscoveryStub {

    private static final String SERVICE = "/discovery.svc";
    private static final String TOKEN = "/token.svc";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}:]+)(?::([^}]*))?}");
    private static final Pattern RESOURCE = Pattern.compile("([^(/]+)(?:\\('?(.*?)'?\\))?(?:/(.+))?");

    private final HttpServer server;
    private final JsonNode data;
    private final long tokenTtl = Long.getLong("discovery.tokenTtl", 300);
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private DiscoveryStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        data = MAPPER.readTree(resolve(readData(), server.getAddress().getPort()));
        server.createContext(SERVICE, exchange -> handle(exchange, this::service));
        server.createContext(TOKEN, exchange -> handle(exchange, this::token));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        DiscoveryStub stub = start(Integer.getInteger("discovery.port", 18100));
        System.out.println("Discovery stand-in: http://localhost:" + stub.getPort() + SERVICE
                + ", token service: http://localhost:" + stub.getPort() + TOKEN);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static DiscoveryStub start(int port) throws IOException {
        return new DiscoveryStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Handler {
        void answer(HttpExchange exchange) throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            handler.answer(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private void service(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && !isValid(authorization)) {
            send(exchange, 401, error("The access token is not valid"));
            return;
        }
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                .substring(SERVICE.length()).replaceFirst("^/", "");
        if (path.isEmpty()) {
            ObjectNode document = MAPPER.createObjectNode().put("@odata.context", base() + "/$metadata");
            ArrayNode sets = document.putArray("value");
            data.path("entitySets").fieldNames().forEachRemaining(set ->
                    sets.addObject().put("name", set).put("kind", "EntitySet").put("url", set));
            send(exchange, 200, document);
            return;
        }
        Matcher resource = RESOURCE.matcher(path);
        JsonNode entities = resource.matches() ? data.path("entitySets").get(resource.group(1)) : null;
        if (entities == null) {
            send(exchange, 404, error("Resource not found for the segment '" + path + "'"));
            return;
        }
        String set = resource.group(1);
        Set<String> expand = expandOf(exchange.getRequestURI().getRawQuery());
        boolean get = "GET".equals(exchange.getRequestMethod());
        if (resource.group(2) == null && resource.group(3) == null && get) {
            ObjectNode answer = MAPPER.createObjectNode().put("@odata.context", base() + "/$metadata#" + set);
            ArrayNode value = answer.putArray("value");
            entities.forEach(entity -> value.add(view(set, (ObjectNode) entity, expand)));
            send(exchange, 200, answer);
            return;
        }
        ObjectNode entity = find(entities, resource.group(2) == null ? null : resource.group(2).replace("''", "'"));
        String operation = resource.group(3);
        if (entity == null) {
            send(exchange, 404, error("No entity '" + path + "'"));
        } else if (get && operation == null) {
            send(exchange, 200, view(set, entity, expand).put("@odata.context", base() + "/$metadata#" + set + "/$entity"));
        } else if (!get && operation != null && operation.endsWith(".SetExtensionProperty")) {
            JsonNode parameters = MAPPER.readTree(read(exchange.getRequestBody()));
            ArrayNode properties = entity.has("extensionProperties")
                    ? (ArrayNode) entity.get("extensionProperties") : entity.putArray("extensionProperties");
            properties.addObject().put("key", parameters.path("Property").asText())
                    .put("value", parameters.path("Value").asText());
            send(exchange, 200, view(set, entity, expand));
        } else {
            send(exchange, 405, error("Not supported: " + exchange.getRequestMethod() + " " + path));
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String clientId = form.get("client_id");
        String grantType = form.get("grant_type");
        if ("client_credentials".equals(grantType)) {
            if (!isClient(clientId, form.get("client_secret"))) {
                send(exchange, 401, MAPPER.createObjectNode().put("error", "invalid_client"));
                return;
            }
        } else if ("refresh_token".equals(grantType)) {
            String refreshed = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
            if (refreshed == null || !refreshed.equals(clientId)) {
                send(exchange, 400, MAPPER.createObjectNode().put("error", "invalid_grant"));
                return;
            }
        } else {
            send(exchange, 400, MAPPER.createObjectNode().put("error", "unsupported_grant_type"));
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        long expiresOn = System.currentTimeMillis() + tokenTtl * 1000;
        accessTokens.put(accessToken, expiresOn);
        refreshTokens.put(refreshToken, clientId);
        send(exchange, 200, MAPPER.createObjectNode().put("access_token", accessToken).put("token_type", "Bearer")
                .put("expires_in", tokenTtl).put("expiresOn", expiresOn).put("refresh_token", refreshToken));
    }

    /**
     * The entity as sent: navigation properties only when expanded, resolved against their target set.
     */
    private ObjectNode view(String set, ObjectNode entity, Set<String> expand) {
        ObjectNode copy = entity.deepCopy();
        JsonNode navigation = data.path("navigation").path(set);
        for (Iterator<String> names = navigation.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            JsonNode value = copy.remove(name);
            if (value == null || !expand.contains(name)) {
                continue;
            }
            String target = navigation.get(name).isNull() ? null : navigation.get(name).asText();
            if (target == null) {
                copy.set(name, value);
            } else if (value.isArray()) {
                ArrayNode targets = copy.putArray(name);
                value.forEach(id -> targets.add(view(target, find(data.path("entitySets").path(target), id.asText()),
                        Collections.<String>emptySet())));
            } else {
                copy.set(name, view(target, find(data.path("entitySets").path(target), value.asText()),
                        Collections.<String>emptySet()));
            }
        }
        return copy;
    }

    private static ObjectNode find(JsonNode entities, String id) {
        for (JsonNode entity : entities) {
            if (entity.path("id").asText().equals(id)) {
                return (ObjectNode) entity;
            }
        }
        return null;
    }

    private boolean isValid(String authorization) {
        Long expiresOn = accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
        return authorization.startsWith("Bearer ") && expiresOn != null && expiresOn > System.currentTimeMillis();
    }

    private boolean isClient(String clientId, String secret) {
        for (JsonNode client : data.path("clients")) {
            if (client.path("clientId").asText().equals(clientId) && client.path("clientSecret").asText().equals(secret)) {
                return true;
            }
        }
        return false;
    }

    private String base() {
        return "http://localhost:" + getPort() + SERVICE;
    }

    private static Set<String> expandOf(String rawQuery) throws IOException {
        Set<String> expand = new HashSet<>();
        if (rawQuery != null) {
            for (String option : URLDecoder.decode(rawQuery, "UTF-8").split("&")) {
                if (option.startsWith("$expand=")) {
                    expand.addAll(Arrays.asList(option.substring("$expand=".length()).split("\\s*,\\s*")));
                }
            }
        }
        return expand;
    }

    private static String readData() throws IOException {
        String file = System.getProperty("discovery.data");
        if (file != null) {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        try (InputStream input = DiscoveryStub.class.getResourceAsStream("/discovery-data.json")) {
            return read(input);
        }
    }

    private static String resolve(String text, int port) {
        Matcher placeholder = PLACEHOLDER.matcher(text);
        StringBuffer resolved = new StringBuffer();
        while (placeholder.find()) {
            String name = placeholder.group(1);
            String value = "discovery.port".equals(name) ? String.valueOf(port)
                    : System.getProperty(name, placeholder.group(2) == null ? "" : placeholder.group(2));
            placeholder.appendReplacement(resolved, Matcher.quoteReplacement(value));
        }
        return placeholder.appendTail(resolved).toString();
    }

    private static ObjectNode error(String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.putObject("error").put("code", "").put("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("OData-Version", "4.0");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}

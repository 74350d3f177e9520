/*
 * Stand-in for the experience management service (OData v2), to which the experience client (021) posts
 * trigger types such as "Segments". What it answers and its settings are in the class comment.
 */
package stubs.managementservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the experience management service. It is a small HTTP server on localhost, under
 * {@code /management.svc}, that keeps in memory the trigger types posted to it, keyed by {@code Name} (a
 * post replaces one of the same name), and answers OData v2 JSON:
 * <ul>
 * <li>{@code GET /management.svc}: the service document, with the header {@code DataServiceVersion: 2.0};</li>
 * <li>{@code POST /management.svc/TriggerTypes} with the trigger type ({@code Name}, {@code BaseType},
 * {@code UrlParam}, {@code MultiSelect}, {@code Values}): stores it and answers it;</li>
 * <li>{@code GET /management.svc/TriggerTypes} and {@code GET /management.svc/TriggerTypes('Name')}: the
 * stored trigger types, and one of them (404 when unknown).</li>
 * </ul>
 * Setting (system property): {@code management.service.port} (18131).
 */
public final class ManagementServiceStub {

    private static final String SERVICE = "/management.svc";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern TRIGGER_TYPE = Pattern.compile("TriggerTypes(?:\\('(.*)'\\))?");

    private final HttpServer server;
    private final Map<String, JsonNode> triggerTypes = Collections.synchronizedMap(new LinkedHashMap<>());

    private ManagementServiceStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICE, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ManagementServiceStub stub = start(Integer.getInteger("management.service.port", 18131));
        System.out.println("Management service stand-in: http://localhost:" + stub.getPort() + SERVICE);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static ManagementServiceStub start(int port) throws IOException {
        return new ManagementServiceStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                    .substring(SERVICE.length()).replaceFirst("^/", "");
            String method = exchange.getRequestMethod();
            Matcher triggerType = TRIGGER_TYPE.matcher(path);
            String name = triggerType.matches() && triggerType.group(1) != null ? triggerType.group(1).replace("''", "'") : null;
            if (path.isEmpty()) {
                ObjectNode document = MAPPER.createObjectNode();
                document.putArray("EntitySets").add("TriggerTypes");
                send(exchange, 200, document);
            } else if (!triggerType.matches()) {
                send(exchange, 404, error("Resource not found for the segment '" + path + "'"));
            } else if (name == null && "POST".equals(method)) {
                JsonNode posted = MAPPER.readTree(read(exchange.getRequestBody()));
                JsonNode entity = posted.has("d") ? posted.get("d") : posted;
                triggerTypes.put(entity.path("Name").asText(), entity);
                send(exchange, 201, entity);
            } else if (name == null && "GET".equals(method)) {
                ObjectNode results = MAPPER.createObjectNode();
                results.putArray("results").addAll(new ArrayList<>(triggerTypes.values()));
                send(exchange, 200, results);
            } else if (name != null && "GET".equals(method) && triggerTypes.containsKey(name)) {
                send(exchange, 200, triggerTypes.get(name));
            } else if (name != null && "GET".equals(method)) {
                send(exchange, 404, error("No trigger type '" + name + "'"));
            } else {
                send(exchange, 405, error("Not supported: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private static ObjectNode error(String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.putObject("error").put("code", "").putObject("message").put("lang", "en-US").put("value", message);
        return error;
    }

    /**
     * Sends the body wrapped in {@code d}, as OData v2 does (errors as they are).
     */
    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body.has("error") ? body : MAPPER.createObjectNode().set("d", body));
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("DataServiceVersion", "2.0");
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

/*
 * Stand-in for the context service (OData v4), which resolves request evidence into a context map, lists
 * the context vocabulary and evaluates expressions for the context engine client (010_client). Its
 * requests, settings and vocabulary file are in the class comment below.
 */
package stubs.context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.odata.ContextODataServiceEntitiesProvider;
import com.jaldeza.context.odata.model.ODataContextMap;
import com.jaldeza.context.odata.model.ODataContextVocabulary;
import com.jaldeza.context.odata.serialization.EvidenceSerializer;
import com.jaldeza.odata.client.marshall.ODataJsonMarshaller;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the context service that the context engine client (010_client's
 * {@code ODataContextEngineProxy}) calls. A small HTTP server on localhost whose engine ({@link RuleEngine})
 * works from the vocabulary file it ships, {@code context-vocabulary.json}: each property there has an
 * {@link Expression} over the evidence (such as the user agent) and the properties before it. It answers, in
 * OData v4 JSON with the header {@code OData-Version: 4.0}:
 * <ul>
 * <li>{@code GET /cxt.svc}: the service document;</li>
 * <li>{@code GET /cxt.svc/ContextMaps('<evidence>')}: the evidence key is the URL-encoded JSON array
 * {@code [{"key", "value", "origin"}]} that 009's {@code EvidenceSerializer} writes; the answer is the
 * {@code ODataContextMap} of the resolved map (400 when the key can't be read);</li>
 * <li>{@code GET /cxt.svc/ContextVocabularies}: {@code {"value": [the ODataContextVocabulary]}};</li>
 * <li>{@code GET /cxt.svc/EvaluateExpressionFunctionImport(Expression='<expression>',Type='<type>')}: the
 * expression (URL-encoded twice, as the client sends it) evaluated over the properties resolved from no
 * evidence, as text of the type ({@code {"value": "true"}}); 400 for an unknown property, a malformed
 * expression or a result not of the type.</li>
 * </ul>
 * The engine's results go out through 009's {@code valueOf} converters. A bearer token in a request is not
 * checked (it comes from the discovery stand-in's token service).
 * <p>
 * Settings (system properties): {@code context.port} (18101), {@code context.vocabulary} (path of a
 * vocabulary file to use instead of the shipped one).
 */
public final class ContextServiceStub {

    private static final String SERVICE = "/cxt.svc";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CONTEXT_MAP = Pattern.compile("ContextMaps\\('(.*)'\\)");
    private static final Pattern EVALUATE = Pattern.compile("EvaluateExpressionFunctionImport\\((.*)\\)");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)='([^']*)'");

    private final HttpServer server;
    private final RuleEngine engine;
    private final ODataJsonMarshaller marshaller =
            new ODataJsonMarshaller(ContextODataServiceEntitiesProvider.getODataServiceEntities(), false);

    private ContextServiceStub(int port) throws IOException {
        String file = System.getProperty("context.vocabulary");
        try (InputStream input = file != null ? new FileInputStream(file)
                : ContextServiceStub.class.getResourceAsStream("/context-vocabulary.json")) {
            engine = new RuleEngine(input);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICE, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ContextServiceStub stub = start(Integer.getInteger("context.port", 18101));
        System.out.println("Context service stand-in: http://localhost:" + stub.getPort() + SERVICE);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static ContextServiceStub start(int port) throws IOException {
        return new ContextServiceStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(SERVICE.length()).replaceFirst("^/", "");
            Matcher contextMap = CONTEXT_MAP.matcher(path);
            Matcher evaluate = EVALUATE.matcher(path);
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("Not supported: " + exchange.getRequestMethod()));
            } else if (path.isEmpty()) {
                ObjectNode document = MAPPER.createObjectNode().put("@odata.context", SERVICE + "/$metadata");
                document.putArray("value").add(MAPPER.createObjectNode().put("name", "ContextMaps").put("url", "ContextMaps"))
                        .add(MAPPER.createObjectNode().put("name", "ContextVocabularies").put("url", "ContextVocabularies"));
                send(exchange, 200, document);
            } else if (contextMap.matches()) {
                String evidence = URLDecoder.decode(contextMap.group(1), "UTF-8");
                ODataContextMap map = ODataContextMap.valueOf(engine.resolve(new EvidenceSerializer().deSerialize(evidence)));
                map.setEvidenceListsKey(evidence);
                send(exchange, 200, MAPPER.readTree(marshaller.write(map)));
            } else if ("ContextVocabularies".equals(path)) {
                ObjectNode answer = MAPPER.createObjectNode();
                answer.putArray("value").add(MAPPER.readTree(marshaller.write(ODataContextVocabulary.valueOf(engine.getVocabulary()))));
                send(exchange, 200, answer);
            } else if (evaluate.matches()) {
                Map<String, String> parameters = new HashMap<>();
                for (Matcher parameter = PARAMETER.matcher(evaluate.group(1)); parameter.find(); ) {
                    parameters.put(parameter.group(1), URLDecoder.decode(parameter.group(2), "UTF-8"));
                }
                String expression = URLDecoder.decode(String.valueOf(parameters.get("Expression")), "UTF-8");
                Object result = engine.evaluateExpression(expression,
                        ContextPropertyType.valueOf(String.valueOf(parameters.get("Type"))));
                send(exchange, 200, MAPPER.createObjectNode().put("value", text(result)));
            } else {
                send(exchange, 404, error("Resource not found for the segment '" + path + "'"));
            }
        } catch (IOException | ResolverException | IllegalArgumentException e) {
            send(exchange, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    /**
     * A result as text: a set's members joined by commas; a version by its name and a path by its key
     * (their toString).
     */
    private static String text(Object result) {
        return result instanceof Collection ? ((Collection<?>) result).stream().map(String::valueOf)
                .collect(Collectors.joining(",")) : String.valueOf(result);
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
}

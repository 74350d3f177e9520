/*
 * Stand-in for the experience query service (OData v4), which the experience client (021) asks for the
 * promotions, items and navigation of a page, tells the views of experiments, and keeps trigger types in.
 * What it answers, its settings and the format of its data file (query-data.json) are in the class comment.
 */
package stubs.queryservice;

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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the experience query service. It is a small HTTP server on localhost, under
 * {@code /query.svc}, that answers from a data file and from what earlier calls stored:
 * <ul>
 * <li>{@code GET /query.svc}: the service document, with the header {@code OData-Version: 4.0};</li>
 * <li>{@code GET /query.svc/ExecuteQueryFunctionImport(Params='…',SearchTerm='…',Triggers='…',ContextPublicationUri='…')}:
 * the {@code Sdl.Experience.ResultSet} of the query. Each parameter is an OData string literal (or
 * {@code null}) whose text is URL-decoded once; Params is then the URL-encoded query string
 * ({@code fh_location=//catalog/en_GB/…&st_publication=…&st_region=…&st_active_period=yyyyMMdd…}) and Triggers
 * the query string of the visitor's triggers ({@code &name=value…}). The result holds the promotions of the data whose
 * regions include one of the {@code st_region}s, whose publication is {@code st_publication}, whose start
 * and end dates hold the day {@code st_active_period} and whose every trigger has one of its values among
 * the visitor's, each with its items; the items whose attributes match the {@code name=value} parts of
 * {@code fh_location} (and contain its search term {@code $s=…}) and that lie in each of its categories
 * {@code categories<{…}} (one of the item's {@code Categories} is it or below it, {@code parent_child};
 * {@code !categories<{…}} negates), from {@code fh_start_index} (0) at most {@code fh_view_size} of them,
 * with the total count; and a navigation section per attribute of all those items, with a link per value
 * whose query string adds that value to {@code fh_location} (a selected value's link keeps the location);</li>
 * <li>{@code POST /query.svc/TrackEventActionImport} with {@code {"EventType", "ExperimentDimensions",
 * "MetaData"}}: records the event (with the request's {@code Authorization} header) and answers
 * {@code true};</li>
 * <li>{@code GET /query.svc/TriggerTypes}, {@code GET} and {@code DELETE /query.svc/TriggerTypes('name')}
 * and {@code POST /query.svc/TriggerTypes}: the trigger types of the data and those posted since, keyed by
 * their {@code name} (a post replaces one of the same name).</li>
 * </ul>
 * Settings (system properties): {@code query.service.port} (18130) and {@code query.service.data} (path of
 * a data file to use instead of the shipped {@code query-data.json}).
 * <p>
 * The data file is JSON:
 * <pre>
 * {
 *   "items":        {"&lt;id&gt;": {"ComponentTCMURI": "tcm:5-100", "ComponentTemplateTCMURI": "tcm:5-9-32",
 *                                "Categories": ["catalog_tcm_0_5_1_shoes"],
 *                                "Attributes": [{"Name": "colour", "Values": [{"Content": "red"}]}]}},
 *   "promotions":   [{"PromotionId", "Name", "Title", "Slogan", "Regions": [...], "PromotionRank",
 *                     "InstanceId" (publication target), "PromotionInstanceType" ("PromotionImpl" or
 *                     "ExperimentImpl"), "StartDate", "EndDate" (ISO-8601), "Publication": "tcm:0-5-1",
 *                     "Triggers": {"&lt;trigger&gt;": ["&lt;value&gt;", ...]}, "Items": ["&lt;item id&gt;", ...]}],
 *   "triggerTypes": [{"name", "BaseType", "UrlParam", "TriggerBaseTypeListValue": {"Values": [...], "MultiSelect": true}}]
 * }
 * </pre>
 */
public final class QueryServiceStub {

    private static final String SERVICE = "/query.svc";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern FUNCTION = Pattern.compile("ExecuteQueryFunctionImport\\((.*)\\)");
    private static final Pattern PARAMETER = Pattern.compile("(\\w+)=('(?:[^']|'')*'|null)");
    private static final Pattern TRIGGER_TYPE = Pattern.compile("TriggerTypes(?:\\('(.*)'\\))?");
    private static final Pattern LOCATION_ATTRIBUTE = Pattern.compile("(\\w+)=([^/]+)");
    private static final Pattern LOCATION_CATEGORY = Pattern.compile("(!?)categories<\\{(.*)\\}");

    private final HttpServer server;
    private final JsonNode data;
    private final Map<String, JsonNode> triggerTypes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<JsonNode> trackedEvents = new CopyOnWriteArrayList<>();

    private QueryServiceStub(int port) throws IOException {
        data = MAPPER.readTree(readData());
        data.path("triggerTypes").forEach(triggerType -> triggerTypes.put(triggerType.path("name").asText(), triggerType));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICE, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        QueryServiceStub stub = start(Integer.getInteger("query.service.port", 18130));
        System.out.println("Query service stand-in: http://localhost:" + stub.getPort() + SERVICE);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static QueryServiceStub start(int port) throws IOException {
        return new QueryServiceStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * @return the tracked events, oldest first: their parameters and the request's Authorization header
     */
    public List<JsonNode> getTrackedEvents() {
        return trackedEvents;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().substring(SERVICE.length()).replaceFirst("^/", "");
            String method = exchange.getRequestMethod();
            Matcher function = FUNCTION.matcher(path);
            Matcher triggerType = TRIGGER_TYPE.matcher(decode(path));
            if (path.isEmpty()) {
                ObjectNode document = MAPPER.createObjectNode();
                document.putArray("value").addObject().put("name", "TriggerTypes").put("kind", "EntitySet").put("url", "TriggerTypes");
                send(exchange, 200, document);
            } else if (function.matches() && "GET".equals(method)) {
                send(exchange, 200, query(parameters(function.group(1))));
            } else if ("TrackEventActionImport".equals(path) && "POST".equals(method)) {
                ObjectNode event = (ObjectNode) MAPPER.readTree(read(exchange.getRequestBody()));
                event.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
                trackedEvents.add(event);
                send(exchange, 200, MAPPER.createObjectNode().put("value", true));
            } else if (triggerType.matches()) {
                triggerTypes(exchange, method, triggerType.group(1) == null ? null : triggerType.group(1).replace("''", "'"));
            } else {
                send(exchange, 404, error("Resource not found for the segment '" + path + "'"));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private void triggerTypes(HttpExchange exchange, String method, String name) throws IOException {
        if (name == null && "GET".equals(method)) {
            ObjectNode answer = MAPPER.createObjectNode();
            answer.putArray("value").addAll(new ArrayList<>(triggerTypes.values()));
            send(exchange, 200, answer);
        } else if (name == null && "POST".equals(method)) {
            JsonNode triggerType = MAPPER.readTree(read(exchange.getRequestBody()));
            triggerTypes.put(triggerType.path("name").asText(), triggerType);
            send(exchange, 201, triggerType);
        } else if (name != null && !triggerTypes.containsKey(name)) {
            send(exchange, 404, error("No trigger type '" + name + "'"));
        } else if (name != null && "GET".equals(method)) {
            send(exchange, 200, triggerTypes.get(name));
        } else if (name != null && "DELETE".equals(method)) {
            triggerTypes.remove(name);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            send(exchange, 405, error("Not supported: " + method + " TriggerTypes"));
        }
    }

    /**
     * The result set of ExecuteQueryFunctionImport for its (decoded) parameters.
     */
    private ObjectNode query(Map<String, String> function) throws UnsupportedEncodingException {
        String rawParams = function.get("Params") == null ? "" : decode(function.get("Params"));
        Map<String, List<String>> params = queryString(rawParams);
        Map<String, List<String>> triggers = queryString(function.get("Triggers"));
        String location = first(params, "fh_location", "//catalog");
        ObjectNode result = MAPPER.createObjectNode();
        result.put("Name", location.split("/")[2]);
        ArrayNode promotions = result.putArray("Promotions");
        for (JsonNode promotion : data.path("promotions")) {
            if (matches(promotion, params, triggers)) {
                ObjectNode answered = promotion.deepCopy();
                answered.remove("Publication");
                answered.remove("Triggers");
                ArrayNode items = answered.putArray("Items");
                promotion.path("Items").forEach(id -> items.add(item(id.asText())));
                promotions.add(answered);
            }
        }
        ArrayNode found = MAPPER.createArrayNode();
        data.path("items").fieldNames().forEachRemaining(id -> {
            if (inLocation(data.path("items").get(id), location)) {
                found.add(item(id));
            }
        });
        int start = Math.min(Integer.parseInt(first(params, "fh_start_index", "0")), found.size());
        int end = Math.min(start + Integer.parseInt(first(params, "fh_view_size", String.valueOf(found.size()))), found.size());
        ArrayNode items = result.putArray("Items");
        for (int index = start; index < end; index++) {
            items.add(found.get(index));
        }
        result.put("ItemsTotalCount", found.size());
        result.putObject("Navigation").set("Sections", sections(found, location, rawParams));
        result.put("ContextPublicationUri", function.get("ContextPublicationUri"));
        return result;
    }

    private static boolean matches(JsonNode promotion, Map<String, List<String>> params, Map<String, List<String>> triggers) {
        List<String> regions = params.get("st_region");
        if (regions != null && !anyIgnoreCase(promotion.path("Regions"), regions)) {
            return false;
        }
        String publication = first(params, "st_publication", null);
        if (publication != null && promotion.has("Publication") && !publication.equals(promotion.get("Publication").asText())) {
            return false;
        }
        String day = first(params, "st_active_period", null);
        if (day != null) {
            LocalDate date = LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE);
            if (date.isBefore(dateOf(promotion, "StartDate", LocalDate.MIN)) || date.isAfter(dateOf(promotion, "EndDate", LocalDate.MAX))) {
                return false;
            }
        }
        for (Map.Entry<String, JsonNode> trigger : iterable(promotion.path("Triggers"))) {
            List<String> visitorValues = triggers.get(trigger.getKey());
            if (visitorValues == null || !anyIgnoreCase(trigger.getValue(), visitorValues)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the item has each {@code name=value} attribute, the search term and the categories of the location.
     */
    private static boolean inLocation(JsonNode item, String location) {
        for (String part : location.split("/")) {
            Matcher attribute = LOCATION_ATTRIBUTE.matcher(part);
            Matcher category = LOCATION_CATEGORY.matcher(part);
            if (category.matches()) {
                boolean in = false;
                for (JsonNode itemCategory : item.path("Categories")) {
                    in |= (itemCategory.asText() + "_").startsWith(category.group(2) + "_");
                }
                if (in != category.group(1).isEmpty()) {
                    return false;
                }
            } else if (part.startsWith("$s=")) {
                if (!attributeValues(item, null).toString().toLowerCase().contains(part.substring(3).toLowerCase())) {
                    return false;
                }
            } else if (attribute.matches() && !attributeValues(item, attribute.group(1)).contains(attribute.group(2))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A section per attribute of the items, a link per value with the number of items that have it.
     */
    private ArrayNode sections(ArrayNode items, String location, String params) {
        Map<String, Map<String, Integer>> counts = new TreeMap<>();
        for (JsonNode item : items) {
            for (JsonNode attribute : item.path("Attributes")) {
                Map<String, Integer> values = counts.computeIfAbsent(attribute.path("Name").asText(), name -> new TreeMap<>());
                attribute.path("Values").forEach(value -> values.merge(value.path("Content").asText(), 1, Integer::sum));
            }
        }
        ArrayNode sections = MAPPER.createArrayNode();
        counts.forEach((name, values) -> {
            boolean sectionSelected = location.matches(".*/" + Pattern.quote(name) + "=.*");
            ObjectNode section = sections.addObject().put("Title", name).put("SectionType", 3).put("Selected", sectionSelected);
            ArrayNode links = section.putArray("Links");
            values.forEach((value, count) -> {
                String part = "/" + name + "=" + value;
                boolean selected = location.contains(part);
                links.addObject().put("FieldName", name).put("Title", value).put("Value", value).put("ItemCount", count)
                        .put("Selected", selected).put("QueryString", params.replaceFirst("fh_location=[^&]*",
                                Matcher.quoteReplacement("fh_location=" + location + (selected ? "" : part))));
            });
        });
        return sections;
    }

    private ObjectNode item(String id) {
        ObjectNode item = ((ObjectNode) data.path("items").path(id)).deepCopy();
        item.remove("Categories");
        String secondId = (item.path("ComponentTCMURI").asText() + "_" + item.path("ComponentTemplateTCMURI").asText())
                .replace(':', '_').replace('-', '_');
        return item.put("SecondId", secondId).put("UrlParams", "fh_secondid=" + secondId);
    }

    private static List<String> attributeValues(JsonNode item, String name) {
        List<String> values = new ArrayList<>();
        for (JsonNode attribute : item.path("Attributes")) {
            if (name == null || name.equals(attribute.path("Name").asText())) {
                attribute.path("Values").forEach(value -> values.add(value.path("Content").asText()));
            }
        }
        return values;
    }

    /**
     * The function's parameters by name, their literals unquoted and URL-decoded once; null for null.
     */
    private static Map<String, String> parameters(String rawParameters) throws UnsupportedEncodingException {
        Map<String, String> parameters = new LinkedHashMap<>();
        Matcher parameter = PARAMETER.matcher(rawParameters);
        while (parameter.find()) {
            String literal = parameter.group(2);
            parameters.put(parameter.group(1), "null".equals(literal) ? null
                    : decode(literal.substring(1, literal.length() - 1).replace("''", "'")));
        }
        return parameters;
    }

    /**
     * The values of a URL-encoded query string by name ({@code a=1&b=2&a=3}).
     */
    private static Map<String, List<String>> queryString(String query) throws UnsupportedEncodingException {
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (!pair.isEmpty()) {
                String[] nameValue = pair.split("=", 2);
                values.computeIfAbsent(decode(nameValue[0]), name -> new ArrayList<>())
                        .add(nameValue.length > 1 ? decode(nameValue[1]) : "");
            }
        }
        return values;
    }

    private static boolean anyIgnoreCase(JsonNode candidates, List<String> values) {
        TreeSet<String> wanted = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        wanted.addAll(values);
        for (JsonNode candidate : candidates) {
            if (wanted.contains(candidate.asText())) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate dateOf(JsonNode promotion, String field, LocalDate absent) {
        return promotion.hasNonNull(field)
                ? ZonedDateTime.parse(promotion.get(field).asText()).withZoneSameInstant(ZoneOffset.UTC).toLocalDate() : absent;
    }

    private static String first(Map<String, List<String>> values, String name, String absent) {
        return values.containsKey(name) ? values.get(name).get(0) : absent;
    }

    private static Iterable<Map.Entry<String, JsonNode>> iterable(JsonNode object) {
        return object::fields;
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    private static String readData() throws IOException {
        String file = System.getProperty("query.service.data");
        if (file != null) {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        try (InputStream input = QueryServiceStub.class.getResourceAsStream("/query-data.json")) {
            return read(input);
        }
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

/*
 * Stand-in for the content service (OData v2 and v4), which the content client (018_client, and through it
 * 016_meta and the preview client) reads page, publication, schema and taxonomy metadata from. What it
 * answers, its settings and the format of its data file (content-data.json) are in the class comment below.
 */
package stubs.contentservice;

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
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the content service. It is a small HTTP server on localhost that answers from a data file
 * (and from what its actions store, for those that add actions):
 * <ul>
 * <li>{@code GET /client/v4/content.svc}: the service document, with the header {@code OData-Version: 4.0};</li>
 * <li>{@code GET /client/v4/content.svc/<Function>(P1=1,P2='text')}: a function import, answered as
 * {@code {"value": "<JSON text>"}} ({@code Edm.String}), or {@code {"value": null}} when it finds nothing;
 * string parameters are OData literals (quotes doubled; a malformed one is 400), a missing or {@code null}
 * parameter is null; an unknown function is 404;</li>
 * <li>{@code POST /client/v4/content.svc/<Action>} with a JSON object of parameters: an action import,
 * answered as {@code {"value": <result>}}, or 204 without a result; an unknown action is 404;</li>
 * <li>{@code GET /client/v2/content.svc/Components(ItemId=n,PublicationId=n)[?$expand=CustomMetas]} and
 * {@code Pages(ItemId=n,PublicationId=n)[?$expand=ComponentPresentations]}: OData v2 JSON ({@code {"d": ...}},
 * expanded collections in {@code results}); 404 for an unknown entity.</li>
 * </ul>
 * The function imports and their JSON answers are those of the content client's callers (016_meta and
 * 018_client): page metadata ({@code GetPageMetaFunctionImport(PageId,PublicationId)},
 * {@code GetPageMetaByUrlFunctionImport(PageURL,PublicationId)}, and
 * {@code GetPageMetaListByUrlFunctionImport(PageURL)}, whose items are
 * {@code {"itemType": "PageMetaImpl", "item": {...}}}), publication metadata
 * ({@code GetPublicationMetaFunctionImport(PublicationId)},
 * {@code GetPublicationMetaListFunctionImport([PublicationProperty,PropertyValue])} with the properties
 * TITLE, KEY, PUB_PATH, PUB_URL, MULTIMEDIA_PATH, MULTIMEDIA_URL and {@code |} for a backslash,
 * {@code GetPublicationCustomMetaFunctionImport(PublicationId)}), schemas
 * ({@code GetSchemaMetaFunctionImport(PublicationId,SchemaId)}, {@code GetSchemaMetaListFunctionImport([PublicationId])})
 * and taxonomies ({@code GetTaxonomyServiceKeywordsFunctionImport(KeywordUri)},
 * {@code GetTaxonomyContentFunctionImport(KeywordUris,IncludeBranchedKeywords,ItemType)} and
 * {@code GetTaxonomyKeywordsFunctionImport(TaxonomyUri,ItemUris,ContextKeywordUris,ItemType)}, lists comma
 * separated). The links of the linking API (018's {@code com.jaldeza.web.api.linking}) are in
 * {@link #addLinkFunctions()}, the preview sessions in {@link #addPreviewSessions()}. More are added in {@link #ContentServiceStub(int)}: a function is a
 * {@code Function<Map<String, String>, String>} from the parameters to the JSON text (or null), an action a
 * {@code Function<JsonNode, JsonNode>} from the parameters to the result (or null).
 * <p>
 * Settings (system properties): {@code content.port} (18110), {@code content.data} (path of a data file to
 * use instead of the shipped {@code content-data.json}).
 * <p>
 * The data file is JSON:
 * <pre>
 * {
 *   "publications": [{"id": n, "title", "key", "publicationPath", "publicationUrl", "multimediaPath", "multimediaUrl", "customMeta"}],
 *   "schemas":      [{"publicationId": n, "id": n, "title"}],
 *   "taxonomies":   [{"publicationId": n, "id": n, "name", "keywords": [keyword]}],
 *   "pages":        [{"publicationId": n, "id": n, "title", "url", "keywords": [keyword id], "customMeta",
 *                     "componentPresentations": [{"componentId": n, "templateId": n}]}],
 *   "components":   [{"publicationId": n, "id": n, "multimedia": true|false, "customMeta"}],
 *   "binaries":     [{"publicationId": n, "id": n (of the multimedia component), "url"}]
 * }
 * </pre>
 * A keyword is {@code {"id": n, "name", "key", "description", "abstract", "navigable", "related": [keyword id],
 * "customMeta", "children": [keyword]}}; its ids are unique in its publication. Custom metadata is
 * {@code {"<field>": {"type": "STRING|FLOAT|DATE", "values": [...]}}}, dates as {@code yyyy-MM-dd HH:mm:ss.SSS}.
 * URIs are {@code tcm:<publication>-<id>-<type>}: 64 for a page, 512 for a taxonomy, 1024 for a keyword.
 */
public final class ContentServiceStub {

    private static final String V4 = "/client/v4/content.svc";
    private static final String V2 = "/client/v2/content.svc";
    private static final int PAGE = 64;
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CALL = Pattern.compile("([^(/]+)(?:\\((.*)\\))?");
    /** An OData string literal: in single quotes, a quote in it doubled. */
    private static final Pattern STRING_LITERAL = Pattern.compile("'((?:[^']|'')*)'");
    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    /** The publication properties of GetPublicationMetaListFunctionImport, and the field each stands for. */
    private static final Map<String, String> PUBLICATION_PROPERTIES = new HashMap<>();

    static {
        PUBLICATION_PROPERTIES.put("TITLE", "title");
        PUBLICATION_PROPERTIES.put("KEY", "key");
        PUBLICATION_PROPERTIES.put("PUB_PATH", "publicationPath");
        PUBLICATION_PROPERTIES.put("PUB_URL", "publicationUrl");
        PUBLICATION_PROPERTIES.put("MULTIMEDIA_PATH", "multimediaPath");
        PUBLICATION_PROPERTIES.put("MULTIMEDIA_URL", "multimediaUrl");
    }

    private final HttpServer server;
    private final JsonNode data;
    private final Map<String, Function<Map<String, String>, String>> functions = new HashMap<>();
    private final Map<String, Function<JsonNode, JsonNode>> actions = new HashMap<>();
    /** The keywords of all taxonomies by URI, with their place in the tree. */
    private final Map<String, KeywordNode> keywords = new LinkedHashMap<>();
    /** The preview sessions by id (see {@link #addPreviewSessions()}). */
    private final Map<String, ObjectNode> previewSessions = new ConcurrentHashMap<>();

    private ContentServiceStub(int port) throws IOException {
        data = MAPPER.readTree(readData());
        for (JsonNode taxonomy : data.path("taxonomies")) {
            int[] counter = {1};
            index(taxonomy, taxonomy.path("keywords"), null, 1, counter);
        }
        addLinkFunctions();
        addPreviewSessions();
        functions.put("GetPageMetaFunctionImport", p -> text(pageMeta(find("pages", p.get("PublicationId"), p.get("PageId")))));
        functions.put("GetPageMetaByUrlFunctionImport", p -> text(pageMeta(pageByUrl(p.get("PageURL"), p.get("PublicationId")))));
        functions.put("GetPageMetaListByUrlFunctionImport", p -> pagesByUrl(p.get("PageURL")).toString());
        functions.put("GetPublicationMetaFunctionImport", p -> text(publicationMeta(find("publications", null, p.get("PublicationId")))));
        functions.put("GetPublicationMetaListFunctionImport", p -> publications(p.get("PublicationProperty"), p.get("PropertyValue")).toString());
        functions.put("GetPublicationCustomMetaFunctionImport", p -> text(customMeta(find("publications", null, p.get("PublicationId")))));
        functions.put("GetSchemaMetaFunctionImport", p -> text(find("schemas", p.get("PublicationId"), p.get("SchemaId"))));
        functions.put("GetSchemaMetaListFunctionImport", p -> schemas(p.get("PublicationId")).toString());
        functions.put("GetTaxonomyServiceKeywordsFunctionImport", p -> keywordList(p.get("KeywordUri")).toString());
        functions.put("GetTaxonomyContentFunctionImport", p -> taxonomyContent(list(p.get("KeywordUris")),
                Boolean.parseBoolean(p.get("IncludeBranchedKeywords")), Integer.parseInt(p.get("ItemType"))).toString());
        functions.put("GetTaxonomyKeywordsFunctionImport", p -> taxonomyKeywords(p.get("TaxonomyUri"), list(p.get("ItemUris")),
                list(p.get("ContextKeywordUris")), Integer.parseInt(p.get("ItemType"))).toString());

        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(V4, exchange -> handle(exchange, this::v4));
        server.createContext(V2, exchange -> handle(exchange, this::v2));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ContentServiceStub stub = start(Integer.getInteger("content.port", 18110));
        System.out.println("Content service stand-in: http://localhost:" + stub.getPort() + V4
                + " and http://localhost:" + stub.getPort() + V2);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static ContentServiceStub start(int port) throws IOException {
        return new ContentServiceStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private interface Handler {
        void answer(HttpExchange exchange, String path) throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            String context = exchange.getHttpContext().getPath();
            handler.answer(exchange, URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                    .substring(context.length()).replaceFirst("^/", ""));
        } catch (IllegalArgumentException e) {
            send(exchange, 400, error(e.getMessage()), "4.0");
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()), "4.0");
        }
    }

    private void v4(HttpExchange exchange, String path) throws IOException {
        Matcher call = CALL.matcher(path);
        if (path.isEmpty()) {
            ObjectNode document = MAPPER.createObjectNode();
            ArrayNode value = document.putArray("value");
            functions.keySet().forEach(name -> value.addObject().put("name", name).put("kind", "FunctionImport"));
            actions.keySet().forEach(name -> value.addObject().put("name", name).put("kind", "ActionImport"));
            send(exchange, 200, document, "4.0");
        } else if ("POST".equals(exchange.getRequestMethod()) && actions.containsKey(path)) {
            JsonNode result = actions.get(path).apply(MAPPER.readTree(read(exchange.getRequestBody())));
            if (result == null) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            } else {
                send(exchange, 200, MAPPER.createObjectNode().set("value", result), "4.0");
            }
        } else if ("GET".equals(exchange.getRequestMethod()) && call.matches() && functions.containsKey(call.group(1))) {
            String result = functions.get(call.group(1)).apply(parameters(call.group(2)));
            send(exchange, 200, MAPPER.createObjectNode().put("value", result), "4.0");
        } else {
            send(exchange, 404, error("Resource not found for the segment '" + path + "'"), "4.0");
        }
    }

    private void v2(HttpExchange exchange, String path) throws IOException {
        Set<String> expand = expandOf(exchange.getRequestURI().getRawQuery());
        Matcher read = CALL.matcher(path);
        JsonNode entity = null;
        if (read.matches() && "PreviewSessions".equals(read.group(1))) {
            entity = previewSession(exchange, read.group(2));
        } else if (path.isEmpty()) {
            entity = MAPPER.createObjectNode().set("EntitySets", MAPPER.createArrayNode().add("Components").add("Pages").add("PreviewSessions"));
        } else if (read.matches() && read.group(2) != null) {
            Map<String, String> key = parameters(read.group(2));
            if ("Components".equals(read.group(1))) {
                entity = component(find("components", key.get("PublicationId"), key.get("ItemId")), expand);
            } else if ("Pages".equals(read.group(1))) {
                entity = page(find("pages", key.get("PublicationId"), key.get("ItemId")), expand);
            }
        }
        if (entity == null) {
            send(exchange, 404, error("Resource not found for the segment '" + path + "'"), "2.0");
        } else {
            send(exchange, 200, MAPPER.createObjectNode().set("d", entity), "2.0");
        }
    }

    // ---- pages, publications and schemas

    private ObjectNode pageMeta(JsonNode page) {
        if (page == null) {
            return null;
        }
        ObjectNode meta = MAPPER.createObjectNode().put("id", page.path("id").asInt())
                .put("publicationId", page.path("publicationId").asInt())
                .put("title", page.path("title").asText()).put("url", page.path("url").asText());
        Map<String, ObjectNode> categories = new LinkedHashMap<>();
        for (JsonNode keywordId : page.path("keywords")) {
            KeywordNode keyword = keywords.get(uri(page.path("publicationId").asInt(), keywordId.asInt(), 1024));
            categories.computeIfAbsent(keyword.taxonomyUri, taxonomyUri -> MAPPER.createObjectNode()
                    .put("name", keyword.taxonomy.path("name").asText())).withArray("keywords")
                    .addObject().put("taxonomyURI", keyword.taxonomyUri).put("keywordURI", keyword.uri)
                    .put("keywordName", keyword.data.path("name").asText());
        }
        meta.putArray("categories").addAll(categories.values());
        if (page.has("customMeta")) {
            meta.set("customMeta", customMeta(page));
        }
        return meta;
    }

    private JsonNode pageByUrl(String url, String publicationId) {
        for (JsonNode page : data.path("pages")) {
            if (page.path("url").asText().equals(url) && page.path("publicationId").asText().equals(publicationId)) {
                return page;
            }
        }
        return null;
    }

    private ArrayNode pagesByUrl(String url) {
        ArrayNode items = MAPPER.createArrayNode();
        for (JsonNode page : data.path("pages")) {
            if (page.path("url").asText().equals(url)) {
                items.addObject().put("itemType", "PageMetaImpl").set("item", pageMeta(page));
            }
        }
        return items;
    }

    private static JsonNode publicationMeta(JsonNode publication) {
        return publication == null ? null : ((ObjectNode) publication.deepCopy()).without("customMeta");
    }

    private ArrayNode publications(String property, String value) {
        String field = property == null ? null : PUBLICATION_PROPERTIES.get(property);
        if (property != null && field == null) {
            throw new IllegalArgumentException("Unknown publication property " + property);
        }
        ArrayNode publications = MAPPER.createArrayNode();
        for (JsonNode publication : data.path("publications")) {
            if (field == null || publication.path(field).asText().equals(value.replace('|', '\\'))) {
                publications.add(publicationMeta(publication));
            }
        }
        return publications;
    }

    private ArrayNode schemas(String publicationId) {
        ArrayNode schemas = MAPPER.createArrayNode();
        for (JsonNode schema : data.path("schemas")) {
            if (publicationId == null || schema.path("publicationId").asText().equals(publicationId)) {
                schemas.add(schema);
            }
        }
        return schemas;
    }

    /**
     * The custom metadata of an item as the client's CustomMeta reads it.
     */
    private static ObjectNode customMeta(JsonNode item) {
        if (item == null || !item.has("customMeta")) {
            return null;
        }
        ObjectNode customMeta = MAPPER.createObjectNode().put("name", "Metadata");
        ObjectNode nameValues = customMeta.putObject("nameValues");
        item.path("customMeta").fields().forEachRemaining(field -> nameValues.putObject(field.getKey())
                .put("name", field.getKey()).put("metadataType", field.getValue().path("type").asText())
                .set("values", field.getValue().path("values")));
        customMeta.putObject("children");
        return customMeta;
    }

    // ---- OData v2 entities

    private static ObjectNode component(JsonNode component, Set<String> expand) {
        if (component == null) {
            return null;
        }
        ObjectNode entity = entity("Component", component).put("MultiMediaItem", component.path("multimedia").asBoolean());
        if (expand.contains("CustomMetas")) {
            ArrayNode results = entity.putObject("CustomMetas").putArray("results");
            component.path("customMeta").fields().forEachRemaining(field -> {
                for (JsonNode value : field.getValue().path("values")) {
                    ObjectNode customMeta = results.addObject().put("Id", results.size()).put("KeyName", field.getKey());
                    switch (field.getValue().path("type").asText()) {
                        case "DATE":
                            customMeta.put("DateValue", LocalDateTime.parse(value.asText(), DATE_FORMAT)
                                    .atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
                            break;
                        case "FLOAT":
                            customMeta.put("FloatValue", value.asDouble());
                            break;
                        default:
                            customMeta.put("StringValue", value.asText());
                    }
                }
            });
        }
        return entity;
    }

    private static ObjectNode page(JsonNode page, Set<String> expand) {
        if (page == null) {
            return null;
        }
        ObjectNode entity = entity("Page", page);
        if (expand.contains("ComponentPresentations")) {
            ArrayNode results = entity.putObject("ComponentPresentations").putArray("results");
            for (JsonNode presentation : page.path("componentPresentations")) {
                results.addObject().put("PublicationId", page.path("publicationId").asInt())
                        .put("ComponentId", presentation.path("componentId").asInt())
                        .put("TemplateId", presentation.path("templateId").asInt());
            }
        }
        return entity;
    }

    private static ObjectNode entity(String type, JsonNode item) {
        ObjectNode entity = MAPPER.createObjectNode();
        entity.putObject("__metadata").put("type", "Telmerex.ContentDelivery." + type);
        return entity.put("ItemId", item.path("id").asInt()).put("PublicationId", item.path("publicationId").asInt());
    }

    // ---- preview sessions

    /**
     * Preview sessions, kept in memory while the stand-in runs. The preview tool's side creates one with
     * {@code POST /client/v2/content.svc/PreviewSessions} and the body {@code {"previewSessionId", "expirationDate"
     * (ISO-8601, such as 2030-01-01T00:00:00Z), "previewSessionItems": [...], "publicationMappings": [...]}}, and
     * reads it with {@code GET PreviewSessions('<id>')}. What the preview client (024_client) calls:
     * <ul>
     * <li>{@code CreateOrUpdatePreviewSessionItemActionImport(PreviewSessionItem, PreviewSessionItemIsCreateCall)}: the
     * item's JSON text goes into its session (400 for an unknown session), in place of the item with the same
     * object key and instance name; an update of an item the session lacks is 400;</li>
     * <li>{@code GetExpiredPreviewSessionsFunctionImport()}: the JSON list of the sessions past their expiration;</li>
     * <li>{@code PerformExpiredSessionsCleanupActionImport(MachineName, ExpiredPreviewSessionItems)}: removes the
     * items of that machine from the listed sessions that have expired, and a session with its last item; answers
     * the milliseconds until the next session expires, -1 when none will;</li>
     * <li>{@code GetPreviewServerConfigurationFunctionImport()}: {@code {"isSessionWrappersAvailable": true}}, as
     * the stand-in keeps the sessions.</li>
     * </ul>
     */
    private void addPreviewSessions() {
        functions.put("GetPreviewServerConfigurationFunctionImport", p -> "{\"isSessionWrappersAvailable\":true}");
        functions.put("GetExpiredPreviewSessionsFunctionImport", p -> {
            ArrayNode expired = MAPPER.createArrayNode();
            previewSessions.values().stream().filter(session -> expiry(session) <= System.currentTimeMillis())
                    .forEach(expired::add);
            return expired.toString();
        });
        actions.put("CreateOrUpdatePreviewSessionItemActionImport", p -> {
            JsonNode item = json(p.path("PreviewSessionItem").asText());
            ObjectNode session = previewSessions.get(item.path("previewSessionId").asText());
            if (session == null) {
                throw new IllegalArgumentException("Unknown preview session " + item.path("previewSessionId"));
            }
            ArrayNode items = session.withArray("previewSessionItems");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).path("previewSessionObjectKey").equals(item.path("previewSessionObjectKey"))
                        && items.get(i).path("instanceName").equals(item.path("instanceName"))) {
                    items.set(i, item);
                    return null;
                }
            }
            if (!p.path("PreviewSessionItemIsCreateCall").asBoolean()) {
                throw new IllegalArgumentException("No item " + item.path("previewSessionObjectKey") + " in preview session "
                        + item.path("previewSessionId"));
            }
            items.add(item);
            return null;
        });
        actions.put("PerformExpiredSessionsCleanupActionImport", p -> {
            long now = System.currentTimeMillis();
            for (JsonNode expired : json(p.path("ExpiredPreviewSessionItems").asText())) {
                String id = expired.path("previewSessionId").asText();
                ObjectNode session = previewSessions.get(id);
                if (session != null && expiry(session) <= now) {
                    ArrayNode items = session.withArray("previewSessionItems");
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).path("instanceName").asText().equals(p.path("MachineName").asText())) {
                            items.remove(i);
                        }
                    }
                    if (items.size() == 0) {
                        previewSessions.remove(id);
                    }
                }
            }
            return MAPPER.getNodeFactory().numberNode(previewSessions.values().stream().mapToLong(ContentServiceStub::expiry)
                    .filter(expiry -> expiry > now).map(expiry -> expiry - now).min().orElse(-1));
        });
    }

    /**
     * {@code POST PreviewSessions} stores the session of the request; {@code PreviewSessions('<id>')} reads one.
     */
    private JsonNode previewSession(HttpExchange exchange, String key) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && key == null) {
            ObjectNode session = (ObjectNode) json(read(exchange.getRequestBody()));
            session.withArray("previewSessionItems");
            session.withArray("publicationMappings");
            expiry(session);
            previewSessions.put(session.path("previewSessionId").asText(), session);
            return session;
        }
        Matcher id = key == null ? null : STRING_LITERAL.matcher(key);
        return id != null && id.matches() ? previewSessions.get(id.group(1).replace("''", "'")) : null;
    }

    private static long expiry(JsonNode session) {
        try {
            return Instant.parse(session.path("expirationDate").asText()).toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Bad expirationDate of preview session " + session.path("previewSessionId"));
        }
    }

    private static JsonNode json(String text) {
        try {
            return MAPPER.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not JSON: " + text);
        }
    }

    // ---- links

    /**
     * The link function imports, each answering the URL itself as the {@code Edm.String}, or null when
     * there is none: {@code GetPageLinkFunctionImport(PublicationId,PageId)} the page's URL,
     * {@code GetBinaryLinkFunctionImport(PublicationId,BinaryId)} the binary's, and
     * {@code GetComponentLinkFunctionImport(PublicationId,SourcePageId,ComponentId,ExcludeTemplateId,AddAnchor)}
     * that of the page that shows the component (see {@link #componentLink}).
     */
    private void addLinkFunctions() {
        functions.put("GetPageLinkFunctionImport", p -> url(find("pages", p.get("PublicationId"), p.get("PageId"))));
        functions.put("GetBinaryLinkFunctionImport", p -> url(find("binaries", p.get("PublicationId"), p.get("BinaryId"))));
        functions.put("GetComponentLinkFunctionImport", p -> componentLink(p.get("PublicationId"), p.get("SourcePageId"),
                p.get("ComponentId"), p.get("ExcludeTemplateId"), Boolean.parseBoolean(p.get("AddAnchor"))));
    }

    private static String url(JsonNode item) {
        return item == null ? null : item.path("url").asText();
    }

    /**
     * The URL of a page of the publication with a presentation of the component by another template than
     * the excluded one: the source page when it is such a page, else the first; with the anchor
     * {@code #<component id>} when asked.
     */
    private String componentLink(String publicationId, String sourcePageId, String componentId, String excludeTemplateId,
                                 boolean addAnchor) {
        JsonNode found = null;
        for (JsonNode page : data.path("pages")) {
            for (JsonNode presentation : page.path("componentPresentations")) {
                if (page.path("publicationId").asText().equals(publicationId)
                        && presentation.path("componentId").asText().equals(componentId)
                        && !presentation.path("templateId").asText().equals(excludeTemplateId)
                        && (found == null || page.path("id").asText().equals(sourcePageId))) {
                    found = page;
                }
            }
        }
        return found == null ? null : url(found) + (addAnchor ? "#" + componentId : "");
    }

    // ---- taxonomies

    /**
     * A keyword of the data with its place in its taxonomy: depth (1 for the top keywords) and the left
     * and right numbers of a walk through the tree, which enclose those of the keywords below it.
     */
    private static final class KeywordNode {
        private JsonNode data;
        private JsonNode taxonomy;
        private String uri;
        private String taxonomyUri;
        private KeywordNode parent;
        private final List<KeywordNode> children = new ArrayList<>();
        private int depth;
        private int left;
        private int right;
    }

    private void index(JsonNode taxonomy, JsonNode keywordData, KeywordNode parent, int depth, int[] counter) {
        int publicationId = taxonomy.path("publicationId").asInt();
        for (JsonNode keywordItem : keywordData) {
            KeywordNode keyword = new KeywordNode();
            keyword.data = keywordItem;
            keyword.taxonomy = taxonomy;
            keyword.uri = uri(publicationId, keywordItem.path("id").asInt(), 1024);
            keyword.taxonomyUri = uri(publicationId, taxonomy.path("id").asInt(), 512);
            keyword.parent = parent;
            keyword.depth = depth;
            keyword.left = counter[0]++;
            keywords.put(keyword.uri, keyword);
            if (parent != null) {
                parent.children.add(keyword);
            }
            index(taxonomy, keywordItem.path("children"), keyword, depth + 1, counter);
            keyword.right = counter[0]++;
        }
    }

    private ArrayNode keywordList(String keywordUri) {
        ArrayNode list = MAPPER.createArrayNode();
        if (keywords.containsKey(keywordUri)) {
            list.add(keyword(keywords.get(keywordUri)));
        }
        return list;
    }

    /**
     * The keyword as the client's Keyword reads it.
     */
    private ObjectNode keyword(KeywordNode keyword) {
        ObjectNode json = MAPPER.createObjectNode().put("taxonomyURI", keyword.taxonomyUri).put("keywordURI", keyword.uri)
                .put("keywordName", keyword.data.path("name").asText())
                .put("keywordDescription", keyword.data.path("description").asText(null))
                .put("keywordKey", keyword.data.path("key").asText(null))
                .put("keywordAbstract", keyword.data.path("abstract").asBoolean())
                .put("keywordNavigable", keyword.data.path("navigable").asBoolean())
                .put("hasKeywordChildren", !keyword.children.isEmpty())
                .put("keywordDepth", keyword.depth).put("keywordLeft", keyword.left).put("keywordRight", keyword.right)
                .put("referencedContentCount", taxonomyContent(Arrays.asList(keyword.uri), false, PAGE).size());
        if (keyword.parent != null) {
            json.putObject("parentKeyword").put("taxonomyURI", keyword.taxonomyUri).put("keywordURI", keyword.parent.uri)
                    .put("keywordName", keyword.parent.data.path("name").asText());
        }
        ArrayNode related = json.putArray("relatedKeywordURIS");
        int publicationId = keyword.taxonomy.path("publicationId").asInt();
        keyword.data.path("related").forEach(id -> related.add(uri(publicationId, id.asInt(), 1024)));
        if (keyword.data.has("customMeta")) {
            json.set("keywordMeta", customMeta(keyword.data));
        }
        return json;
    }

    /**
     * The URIs of the items of the type that are classified with any of the keywords (or, with
     * branches, with a keyword below one of them).
     */
    private ArrayNode taxonomyContent(List<String> keywordUris, boolean includeBranches, int itemType) {
        Set<String> matching = new HashSet<>(keywordUris);
        if (includeBranches) {
            for (KeywordNode keyword : keywords.values()) {
                for (KeywordNode above = keyword.parent; above != null; above = above.parent) {
                    if (keywordUris.contains(above.uri)) {
                        matching.add(keyword.uri);
                    }
                }
            }
        }
        ArrayNode items = MAPPER.createArrayNode();
        if (itemType == PAGE) {
            for (JsonNode page : data.path("pages")) {
                if (!Collections.disjoint(keywordsOf(page), matching)) {
                    items.add(uri(page.path("publicationId").asInt(), page.path("id").asInt(), PAGE));
                }
            }
        }
        return items;
    }

    /**
     * The keywords (of the taxonomy, when given) of those of the items that are classified with all the
     * context keywords.
     */
    private ArrayNode taxonomyKeywords(String taxonomyUri, List<String> itemUris, List<String> contextKeywordUris, int itemType) {
        Set<String> found = new HashSet<>();
        for (JsonNode page : itemType == PAGE ? data.path("pages") : MAPPER.createArrayNode()) {
            Set<String> pageKeywords = keywordsOf(page);
            if (itemUris.contains(uri(page.path("publicationId").asInt(), page.path("id").asInt(), PAGE))
                    && pageKeywords.containsAll(contextKeywordUris)) {
                found.addAll(pageKeywords);
            }
        }
        ArrayNode result = MAPPER.createArrayNode();
        for (KeywordNode keyword : keywords.values()) {
            if (found.contains(keyword.uri) && (taxonomyUri == null || taxonomyUri.equals(keyword.taxonomyUri))) {
                result.add(keyword(keyword));
            }
        }
        return result;
    }

    private static Set<String> keywordsOf(JsonNode page) {
        Set<String> uris = new HashSet<>();
        page.path("keywords").forEach(id -> uris.add(uri(page.path("publicationId").asInt(), id.asInt(), 1024)));
        return uris;
    }

    // ---- helpers

    /**
     * The entry of the data set with the id (and publication, when given); null when there is none.
     */
    private JsonNode find(String set, String publicationId, String id) {
        for (JsonNode item : data.path(set)) {
            if (item.path("id").asText().equals(id)
                    && (publicationId == null || item.path("publicationId").asText().equals(publicationId))) {
                return item;
            }
        }
        return null;
    }

    private static String uri(int publicationId, int itemId, int itemType) {
        return "tcm:" + publicationId + "-" + itemId + "-" + itemType;
    }

    private static String text(JsonNode json) {
        return json == null ? null : json.toString();
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? new ArrayList<>()
                : Arrays.asList(commaSeparated.split(","));
    }

    /**
     * The parameters of {@code P1=1,P2='it''s'}: string literals without their quotes, {@code null} as null.
     */
    private static Map<String, String> parameters(String text) {
        Map<String, String> parameters = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return parameters;
        }
        List<String> pairs = new ArrayList<>();
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\'') {
                quoted = !quoted;
            } else if (text.charAt(i) == ',' && !quoted) {
                pairs.add(text.substring(start, i));
                start = i + 1;
            }
        }
        pairs.add(text.substring(start));
        for (String pair : pairs) {
            String[] nameValue = pair.split("=", 2);
            String value = nameValue.length > 1 ? nameValue[1].trim() : null;
            Matcher literal = value == null ? null : STRING_LITERAL.matcher(value);
            if (literal != null && literal.matches()) {
                value = literal.group(1).replace("''", "'");
            } else if (value != null && value.startsWith("'")) {
                throw new IllegalArgumentException("Bad string literal: " + value);
            } else if ("null".equals(value)) {
                value = null;
            }
            parameters.put(nameValue[0].trim(), value);
        }
        return parameters;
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
        String file = System.getProperty("content.data");
        if (file != null) {
            return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        }
        try (InputStream input = ContentServiceStub.class.getResourceAsStream("/content-data.json")) {
            return read(input);
        }
    }

    private static ObjectNode error(String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.putObject("error").put("code", "").put("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body, String version) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("4.0".equals(version) ? "OData-Version" : "DataServiceVersion", version);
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

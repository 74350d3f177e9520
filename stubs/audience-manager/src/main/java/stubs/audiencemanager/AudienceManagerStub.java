/*
 * Stand-in for the audience management OData service (v4) that 007's AudienceManagerServiceClient calls:
 * contacts, the extended-detail structure, password digests, segments and mail tracking. What it
 * answers, its settings and its data file (audience-manager-data.json) are in the class comment below.
 */
package stubs.audiencemanager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the audience management service: a small HTTP server on localhost that keeps the contacts in
 * memory, starting from its data file, and evaluates the segments of that file.
 * <ul>
 * <li>{@code GET /am.svc}: the service document, with the header {@code OData-Version: 4.0};</li>
 * <li>functions ({@code GET /am.svc/Name(P=v,...)}, string parameters quoted as {@code 'text'}), each
 * answering {@code {"value": "<JSON text>"}}: {@code GetContactByInternalId(InternalId)},
 * {@code GetContactByIdentificationKeys(IdentificationKeys)} (a JSON array of the values of the
 * identification details, in their order), {@code GetContactByEmailQueryString(QueryString)} (the
 * contact of a mailing reference), {@code GetExtendedDetailStructure()}, {@code GetSegments()};</li>
 * <li>actions ({@code POST /am.svc/Name}, the parameters as a JSON object):
 * {@code CreateContact(Contact, ConfirmationEmailIdentifier)} answers the new internal id,
 * {@code UpdateContact(Contact, ConfirmationEmailIdentifier)} nothing, {@code DigestPassword(Password)} a
 * salted SHA-256 digest, {@code CheckPassword(Password, Digest)} whether they match,
 * {@code GetSegmentsForContact(Contact)} the JSON text of the segments the contact falls in, and
 * {@code TrackAction(Action, QueryStringParameter)} records the action (1 open, 2 link, 3 binary) of a
 * mailing reference and answers the JSON text of its {@code linkUrl} and {@code linkItemId}. No
 * confirmation mail is sent.</li>
 * </ul>
 * A contact is the JSON of 006's JsonAudienceManagerSerializer. Its extended details are matched to the
 * structure by id (an unknown id is refused); its identification details must all have a value and no
 * other contact may have the same values. Refusals are HTTP 400 with an OData error whose message starts
 * with the name of the exception the client maps it to (ContactAlreadyExistsException,
 * ContactDoesNotExistException, ContactNotIdentifiableException, InvalidContactDataException).
 * <p>
 * A segment's contact filter passes a contact when all of these hold: {@code contactEnabled} (-1 any,
 * 0 disabled, 1 enabled); {@code includedFilter}, when it names a segment, passes it too; the outbound
 * e-mail filter's subscribe status, bounce status and e-mail type (0 any) equal the contact's, and its
 * e-mail address, unless empty, is part of the contact's; the contact has one (keywords operator 0, or)
 * or all (1, and) of the filter's keywords; and every extended-detail filter holds for the detail of that
 * name (operators 1 =, 2 &lt;, 3 &lt;=, 4 &gt;, 5 &gt;=, 6 &lt;&gt;, 7 starts with, 8 is null; numbers and
 * dates compare as such, text ignoring case).
 * <p>
 * Settings (system properties): {@code audiencemanager.port} (18120), {@code audiencemanager.data} (path of
 * a data file to use instead of the shipped {@code audience-manager-data.json}).
 */
public final class AudienceManagerStub {

    private static final String SERVICE = "/am.svc";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CALL = Pattern.compile("(\\w+)(?:\\((.*)\\))?");
    private static final String[] VALUES = {"stringValue", "integerValue", "decimalValue", "dateValue"};

    private final HttpServer server;
    private final JsonNode structure;
    private final JsonNode segments;
    private final JsonNode references;
    private final Map<Integer, ObjectNode> contacts = new TreeMap<>();
    private final List<String> trackedActions = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private AudienceManagerStub(int port) throws IOException {
        JsonNode data = readData();
        structure = data.get("extendedDetailStructure");
        segments = data.get("segments");
        references = data.get("references");
        for (JsonNode contact : data.get("contacts")) {
            contacts.put(contact.get("internalId").asInt(), withDetails(contact));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(SERVICE, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AudienceManagerStub stub = start(Integer.getInteger("audiencemanager.port", 18120));
        System.out.println("Audience management stand-in: http://localhost:" + stub.getPort() + SERVICE);
    }

    /**
     * @param port the port on localhost, 0 for any free one
     */
    public static AudienceManagerStub start(int port) throws IOException {
        return new AudienceManagerStub(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The actions tracked so far, each as "&lt;action code&gt; &lt;mailing reference&gt;".
     */
    public List<String> getTrackedActions() {
        return new ArrayList<>(trackedActions);
    }

    /**
     * The data file: the file {@code audiencemanager.data} names, else the shipped one.
     */
    private static JsonNode readData() throws IOException {
        String file = System.getProperty("audiencemanager.data");
        if (file != null) {
            return MAPPER.readTree(Files.readAllBytes(Paths.get(file)));
        }
        try (InputStream input = AudienceManagerStub.class.getResourceAsStream("/audience-manager-data.json")) {
            return MAPPER.readTree(input);
        }
    }

    /**
     * A request the service refuses, with the message of its OData error.
     */
    private static final class Refusal extends IOException {
        Refusal(String message) {
            super(message);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8")
                    .substring(SERVICE.length()).replaceFirst("^/", "");
            Matcher call = CALL.matcher(path);
            if (path.isEmpty()) {
                send(exchange, 200, MAPPER.createObjectNode().set("value", MAPPER.createArrayNode()));
            } else if (!call.matches()) {
                send(exchange, 404, error("Resource not found for the segment '" + path + "'"));
            } else {
                boolean get = "GET".equals(exchange.getRequestMethod());
                JsonNode result = get ? function(call.group(1), parameters(call.group(2)))
                        : action(call.group(1), MAPPER.readTree(exchange.getRequestBody()));
                if (result == null) {
                    send(exchange, 204, null);
                } else {
                    send(exchange, 200, MAPPER.createObjectNode().set("value", result));
                }
            }
        } catch (Refusal e) {
            send(exchange, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            send(exchange, 500, error(e.toString()));
        }
    }

    private JsonNode function(String name, Map<String, String> parameters) throws IOException {
        switch (name) {
            case "GetContactByInternalId":
                return text(contact(Integer.parseInt(parameters.get("InternalId"))));
            case "GetContactByIdentificationKeys":
                List<String> keys = new ArrayList<>();
                MAPPER.readTree(parameters.get("IdentificationKeys")).forEach(key -> keys.add(key.asText()));
                return text(contact(identifiedBy(keys, true)));
            case "GetContactByEmailQueryString":
                JsonNode reference = references.path(String.valueOf(parameters.get("QueryString")));
                if (reference.isMissingNode()) {
                    throw new Refusal("ContactDoesNotExistException: no contact for the reference " + parameters.get("QueryString"));
                }
                return text(contact(reference.get("contactId").asInt()));
            case "GetExtendedDetailStructure":
                return text(structure);
            case "GetSegments":
                return text(segments);
            default:
                throw new Refusal("No function " + name);
        }
    }

    private JsonNode action(String name, JsonNode parameters) throws IOException {
        switch (name) {
            case "CreateContact":
                return IntNode.valueOf(save(MAPPER.readTree(parameters.path("Contact").asText()), true));
            case "UpdateContact":
                save(MAPPER.readTree(parameters.path("Contact").asText()), false);
                return null;
            case "DigestPassword":
                byte[] salt = new byte[8];
                random.nextBytes(salt);
                return TextNode.valueOf(digest(salt, parameters.path("Password").asText()));
            case "CheckPassword":
                String[] digest = parameters.path("Digest").asText().split(":");
                return BooleanNode.valueOf(digest.length == 2 && digest(Base64.getDecoder().decode(digest[0]),
                        parameters.path("Password").asText()).equals(parameters.path("Digest").asText()));
            case "GetSegmentsForContact":
                ObjectNode contact = withDetails(MAPPER.readTree(parameters.path("Contact").asText()));
                ArrayNode matching = MAPPER.createArrayNode();
                for (JsonNode segment : segments) {
                    if (passes(segment.get("contactFilter"), contact)) {
                        matching.add(segment);
                    }
                }
                return text(matching);
            case "TrackAction":
                String referenceName = parameters.path("QueryStringParameter").asText();
                JsonNode reference = references.get(referenceName);
                int trackingAction = parameters.path("Action").asInt();
                if (reference == null || trackingAction < 1 || trackingAction > 3) {
                    throw new Refusal("Unknown mailing reference or action: " + referenceName + ", " + trackingAction);
                }
                trackedActions.add(trackingAction + " " + referenceName);
                ObjectNode result = MAPPER.createObjectNode();
                result.set("linkUrl", reference.get("linkUrl"));
                result.set("linkItemId", reference.get("linkItemId"));
                return text(result);
            default:
                throw new Refusal("No action " + name);
        }
    }

    private ObjectNode contact(int internalId) throws Refusal {
        ObjectNode contact = contacts.get(internalId);
        if (contact == null) {
            throw new Refusal("ContactDoesNotExistException: no contact " + internalId);
        }
        return contact;
    }

    /**
     * Stores a new contact under the next id, or replaces the one of its internal id.
     */
    private int save(JsonNode received, boolean create) throws Refusal {
        ObjectNode contact = withDetails(received);
        int internalId = create ? (contacts.isEmpty() ? 1 : Collections.max(contacts.keySet()) + 1) : contact.path("internalId").asInt();
        ObjectNode stored = create ? null : contact(internalId);
        Integer other = identifiedBy(identificationKeys(contact), false);
        if (other != null && other != internalId) {
            throw new Refusal("ContactAlreadyExistsException: contact " + other + " has the identification keys " + identificationKeys(contact));
        }
        contact.put("internalId", internalId);
        if (!contact.hasNonNull("creationDate")) {
            contact.set("creationDate", stored != null ? stored.get("creationDate")
                    : TextNode.valueOf(ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
        }
        contacts.put(internalId, contact);
        return internalId;
    }

    /**
     * The contact with the structure's extended details, holding the values of the contact's details
     * of the same id.
     */
    private ObjectNode withDetails(JsonNode contact) throws Refusal {
        ObjectNode result = contact.deepCopy();
        ArrayNode details = result.putArray("extendedDetails");
        Map<Integer, ObjectNode> byId = new HashMap<>();
        for (JsonNode field : structure.get("extendedDetails")) {
            ObjectNode copy = details.addObject();
            copy.setAll((ObjectNode) field);
            byId.put(field.get("id").asInt(), copy);
        }
        for (JsonNode detail : contact.path("extendedDetails")) {
            ObjectNode field = byId.get(detail.path("id").asInt());
            if (field == null) {
                throw new Refusal("InvalidContactDataException: no extended detail with id " + detail.path("id")
                        + " (" + detail.path("fieldName").asText() + ")");
            }
            for (String value : VALUES) {
                field.set(value, detail.get(value));
            }
        }
        if (!result.hasNonNull("keywords")) {
            result.putArray("keywords");
        }
        return result;
    }

    private static List<String> identificationKeys(JsonNode contact) {
        List<String> keys = new ArrayList<>();
        for (JsonNode detail : contact.get("extendedDetails")) {
            if (detail.path("identificationField").asBoolean()) {
                keys.add(value(detail) == null ? "" : value(detail).asText());
            }
        }
        return keys;
    }

    /**
     * @return the id of the contact with these identification keys; null, or when {@code required}
     * a refusal, when there is none
     */
    private Integer identifiedBy(List<String> keys, boolean required) throws Refusal {
        if (keys.contains("") || keys.size() != identificationKeys(structure).size()) {
            throw new Refusal("ContactNotIdentifiableException: every identification detail needs a value, got " + keys);
        }
        for (ObjectNode contact : contacts.values()) {
            if (identificationKeys(contact).equals(keys)) {
                return contact.get("internalId").asInt();
            }
        }
        if (required) {
            throw new Refusal("ContactDoesNotExistException: no contact with the identification keys " + keys);
        }
        return null;
    }

    private boolean passes(JsonNode filter, JsonNode contact) {
        int enabled = filter.path("contactEnabled").asInt();
        JsonNode outbound = filter.path("outboundEmailFilter");
        JsonNode email = null;
        for (JsonNode detail : contact.get("extendedDetails")) {
            email = detail.path("email").asBoolean() ? value(detail) : email;
        }
        if ((enabled != -1 && enabled != (contact.path("enabled").asBoolean() ? 1 : 0))
                || !matchesCode(outbound.path("subscribeStatus"), contact.path("subscribeStatus"))
                || !matchesCode(outbound.path("bounceStatus"), contact.path("bounceStatus"))
                || !matchesCode(outbound.path("emailType"), contact.path("emailType"))
                || (!outbound.path("emailAddress").asText().isEmpty() && (email == null
                        || !email.asText().toLowerCase().contains(outbound.path("emailAddress").asText().toLowerCase())))) {
            return false;
        }
        for (JsonNode segment : segments) {
            if (segment.path("id").asText().equals(filter.path("includedFilter").asText())
                    && !passes(segment.get("contactFilter"), contact)) {
                return false;
            }
        }
        List<String> keywords = new ArrayList<>();
        contact.path("keywords").forEach(keyword -> keywords.add(keyword.asText()));
        int found = 0;
        for (JsonNode keywordFilter : filter.path("keywordFilters")) {
            found += keywords.contains(keywordFilter.path("keywordId").asText()) ? 1 : 0;
        }
        int wanted = filter.path("keywordFilters").size();
        if (wanted > 0 && (filter.path("keywordsOperator").asInt() == 1 ? found < wanted : found == 0)) {
            return false;
        }
        for (JsonNode detailFilter : filter.path("extendedDetailFilters")) {
            if (!holds(detailFilter, contact)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesCode(JsonNode filterCode, JsonNode contactCode) {
        return filterCode.asInt() == 0 || filterCode.asInt() == contactCode.asInt();
    }

    private static boolean holds(JsonNode detailFilter, JsonNode contact) {
        JsonNode detail = null;
        for (JsonNode candidate : contact.get("extendedDetails")) {
            detail = candidate.path("fieldName").asText().equalsIgnoreCase(detailFilter.path("fieldName").asText()) ? candidate : detail;
        }
        JsonNode value = detail == null ? null : value(detail);
        int operator = detailFilter.path("operatorType").asInt();
        if (operator == 8 || value == null) {
            return operator == 8 && value == null;
        }
        String wanted = detailFilter.path("fieldValue").asText();
        if (operator == 7) {
            return value.asText().toLowerCase().startsWith(wanted.toLowerCase());
        }
        int type = detail.path("type").asInt();
        int comparison = type == 2 || type == 4 ? new BigDecimal(value.asText()).compareTo(new BigDecimal(wanted))
                : type == 8 ? ZonedDateTime.parse(value.asText()).toInstant().compareTo(ZonedDateTime.parse(wanted).toInstant())
                : value.asText().compareToIgnoreCase(wanted);
        switch (operator) {
            case 1:
                return comparison == 0;
            case 2:
                return comparison < 0;
            case 3:
                return comparison <= 0;
            case 4:
                return comparison > 0;
            case 5:
                return comparison >= 0;
            default:
                return comparison != 0;
        }
    }

    /**
     * The value of an extended detail, or null when it has none.
     */
    private static JsonNode value(JsonNode detail) {
        for (String value : VALUES) {
            if (detail.hasNonNull(value)) {
                return detail.get(value);
            }
        }
        return null;
    }

    private static String digest(byte[] salt, String password) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(salt);
            return Base64.getEncoder().encodeToString(salt) + ":"
                    + Base64.getEncoder().encodeToString(sha256.digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Function and action parameters: {@code P1=v1,P2='text'}, a quote in text doubled.
     */
    private static Map<String, String> parameters(String list) {
        Map<String, String> parameters = new HashMap<>();
        Matcher parameter = Pattern.compile("(\\w+)=('(?:[^']|'')*'|[^,]*)").matcher(list == null ? "" : list);
        while (parameter.find()) {
            String value = parameter.group(2);
            parameters.put(parameter.group(1), value.startsWith("'")
                    ? value.substring(1, value.length() - 1).replace("''", "'") : "null".equals(value) ? null : value);
        }
        return parameters;
    }

    private static TextNode text(JsonNode json) throws IOException {
        return TextNode.valueOf(MAPPER.writeValueAsString(json));
    }

    private static ObjectNode error(String message) {
        ObjectNode error = MAPPER.createObjectNode();
        error.putObject("error").put("code", "").put("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        exchange.getResponseHeaders().set("OData-Version", "4.0");
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }
}

package stubs.merchandising;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.entitymodel.promotions.rest.Campaigns;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerTypes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the merchandising engine's administration REST API that 038's promotion, trigger
 * type, label, attribute and deployer code calls. A small HTTP server on localhost that keeps in
 * memory the XML documents the clients put and answers their reads and removals from them:
 * <ul>
 * <li>{@code PUT <collection>/new} stores a document under the {@code id} (else the {@code name})
 * attribute of its root element; {@code GET} and {@code DELETE <collection>/single/<key>} read and
 * remove it (404 when it is not there). The collections are {@code /trigger-types},
 * {@code /campaigns/<universe>/<locale>} and {@code /labels}.</li>
 * <li>{@code GET /trigger-types} and {@code GET /campaigns/<universe>/<locale>/list} list the
 * stored documents of the collection.</li>
 * <li>{@code PUT /localization/<locale>/<trigger type>/<value>} stores the label (the text body) of
 * a trigger type value; {@code GET /localization/<locale>} answers the labels of that locale as
 * properties ({@code trigger-types.trigger-type.<type>.value.<value>=<label>}).</li>
 * <li>{@code POST /configurations/new} creates a configuration (201, its URL in Location);
 * {@code POST <configuration>/status} with "approved", then "live", moves it on;
 * {@code GET <configuration>/status} tells where it is.</li>
 * <li>{@code GET /run-job} starts the load job: it counts the runs and says it started.</li>
 * <li>Any other path: {@code PUT} stores the body there, {@code GET} returns it and {@code DELETE}
 * removes it. {@code /attributes} starts with the engine's attributes of {@code attributes.xml}.</li>
 * </ul>
 * The port is the argument of {@link #start(int)}; tests use the one the test settings name.
 */
public final class MerchandisingAdminStub {

    private static final String NEW = "/new";
    private static final String SINGLE = "/single/";

    private final HttpServer server;
    private final Map<String, Map<String, String>> collections = new ConcurrentHashMap<>();
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, Properties> labels = new ConcurrentHashMap<>();
    private final Map<String, String> configurations = new ConcurrentHashMap<>();
    private final AtomicInteger jobRuns = new AtomicInteger();
    private final AtomicInteger configurationCount = new AtomicInteger();
    private final JAXBContext lists;

    private MerchandisingAdminStub(int port) throws IOException, JAXBException {
        lists = JAXBContext.newInstance(TriggerTypes.class, Campaigns.class);
        documents.put("/attributes", read(MerchandisingAdminStub.class.getResourceAsStream("/attributes.xml")));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static MerchandisingAdminStub start(int port) throws IOException, JAXBException {
        return new MerchandisingAdminStub(port);
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * How many times the load job was started.
     */
    public int getJobRuns() {
        return jobRuns.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        String body = read(exchange.getRequestBody());
        try {
            if (path.startsWith("/localization/")) {
                localization(exchange, method, path.substring("/localization/".length()), body);
            } else if (path.startsWith("/configurations/")) {
                configuration(exchange, method, path, body);
            } else if (path.equals("/run-job")) {
                send(exchange, 200, "Job 'load items' started successfully (run " + jobRuns.incrementAndGet() + ")");
            } else if (path.equals("/trigger-types") && method.equals("GET")) {
                TriggerTypes list = new TriggerTypes();
                for (String document : collection("/trigger-types").values()) {
                    list.getTriggerTypes().add((TriggerType) lists.createUnmarshaller().unmarshal(new StringReader(document)));
                }
                send(exchange, 200, marshal(list));
            } else if (path.startsWith("/campaigns/") && path.endsWith("/list") && method.equals("GET")) {
                Campaigns list = new Campaigns();
                for (String document : collection(path.substring(0, path.length() - "/list".length())).values()) {
                    list.getCampaigns().add((Campaign) lists.createUnmarshaller().unmarshal(new StringReader(document)));
                }
                send(exchange, 200, marshal(list));
            } else if (path.endsWith(NEW) && method.equals("PUT")) {
                collection(path.substring(0, path.length() - NEW.length())).put(key(body), body);
                send(exchange, 200, "");
            } else if (path.contains(SINGLE)) {
                int at = path.lastIndexOf(SINGLE);
                stored(exchange, method, collection(path.substring(0, at)), path.substring(at + SINGLE.length()), body);
            } else {
                stored(exchange, method, documents, path, body);
            }
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e));
        }
    }

    private Map<String, String> collection(String path) {
        return collections.computeIfAbsent(path, p -> new ConcurrentHashMap<>());
    }

    private void stored(HttpExchange exchange, String method, Map<String, String> store, String key, String body) throws IOException {
        if (method.equals("PUT")) {
            store.put(key, body);
            send(exchange, 200, "");
        } else if (!store.containsKey(key)) {
            send(exchange, 404, "Not found: " + key);
        } else if (method.equals("DELETE")) {
            store.remove(key);
            send(exchange, 200, "");
        } else {
            send(exchange, 200, store.get(key));
        }
    }

    private void localization(HttpExchange exchange, String method, String path, String body) throws IOException {
        String[] parts = path.split("/", 3);
        Properties locale = labels.computeIfAbsent(parts[0], l -> new Properties());
        if (method.equals("PUT") && parts.length == 3) {
            locale.setProperty("trigger-types.trigger-type." + parts[1] + ".value." + parts[2], body);
            send(exchange, 200, "");
        } else if (method.equals("GET") && parts.length == 1) {
            StringWriter text = new StringWriter();
            new TreeMap<>(locale).forEach((key, label) -> text.append(escape(key.toString(), true)).append('=')
                    .append(escape(label.toString(), false)).append('\n'));
            send(exchange, 200, text.toString());
        } else {
            send(exchange, 404, "Not found: " + path);
        }
    }

    private void configuration(HttpExchange exchange, String method, String path, String body) throws IOException {
        if (path.equals("/configurations/new") && method.equals("POST")) {
            String location = "/configurations/" + configurationCount.incrementAndGet();
            configurations.put(location, "created");
            exchange.getResponseHeaders().set("Location", "http://localhost:" + getPort() + location);
            send(exchange, 201, "");
            return;
        }
        String location = path.replaceFirst("/status$", "");
        String status = configurations.get(location);
        if (status == null || !path.endsWith("/status")) {
            send(exchange, 404, "Not found: " + path);
        } else if (method.equals("GET")) {
            send(exchange, 200, status);
        } else if ((status.equals("created") && body.equals("approved")) || (status.equals("approved") && body.equals("live"))) {
            configurations.put(location, body);
            send(exchange, 200, body);
        } else {
            send(exchange, 409, "A configuration that is " + status + " cannot become " + body);
        }
    }

    private static String key(String document) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(document))).getDocumentElement();
        return root.hasAttribute("id") ? root.getAttribute("id") : root.getAttribute("name");
    }

    /**
     * Escapes a key or a label of a properties text, as {@link Properties#load(java.io.Reader)} reads it.
     */
    private static String escape(String text, boolean key) {
        StringBuilder escaped = new StringBuilder();
        for (char c : text.toCharArray()) {
            if ("\\=:#!".indexOf(c) >= 0 || (key && c == ' ')) {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }

    private String marshal(Object list) throws JAXBException {
        Marshaller marshaller = lists.createMarshaller();
        StringWriter xml = new StringWriter();
        marshaller.marshal(list, xml);
        return xml.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "application/xml" : "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

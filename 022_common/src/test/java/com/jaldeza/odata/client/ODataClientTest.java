/*
 * Runs the client end to end against a JDK HttpServer on a free local port. Each test sets status
 * and answer and calls a client built by client(), then checks the method, raw URI, Authorization
 * header and body the handler recorded, along with the mapped result. Thing, Part and Numbered are
 * the annotated model the marshaller reads and writes. The recording fields are written on the
 * server's handler thread and read only after the client call has returned.
 */
package com.jaldeza.odata.client;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.exception.ODataClientException;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The OData client against a small HTTP server that records each request and answers with the body a
 * test sets.
 */
public class ODataClientTest {

    private HttpServer server;
    private String method;
    private String uri;
    private String authorization;
    private String requestBody;
    /**
     * JUnit makes a new instance for each test, so status and answer start as 200 and empty unless
     * a test changes them.
     */
    private int status = 200;
    private String answer = "";

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            // The raw path and query keep percent escapes as sent, so tests can assert the exact
            // encoding.
            uri = exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            requestBody = read(exchange.getRequestBody());
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, as for the 204 answer to a delete.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getEntityByKeyMapsNestedTypesWithBearerToken() {
        answer = "{\"@odata.context\":\"x\",\"Name\":\"it's\",\"Count\":3,\"Kind\":\"BIG\","
                + "\"Created\":\"2020-05-01T10:15:30+02:00\",\"Tags\":[\"a\",\"b\"],"
                + "\"Parts\":[{\"label\":\"p1\",\"Kind\":\"SMALL\"}],\"Main\":{\"label\":\"m\"}}";
        Thing thing = (Thing) client(false).getEntity(new URLConnectionRequestPropertiesBuilder()
                        .withAccessToken("t0k").build(),
                new BasicODataClientQuery.Builder().withEntityType(Thing.class).withEntityKey("'it''s a'").build());

        assertEquals("GET", method);
        assertEquals("/svc/Things('it''s%20a')", uri);
        assertEquals("Bearer t0k", authorization);
        assertEquals("it's", thing.getId());
        assertEquals(3, thing.count);
        assertEquals(Kind.BIG, thing.kind);
        assertEquals(ZonedDateTime.parse("2020-05-01T10:15:30+02:00"), thing.created);
        assertEquals(Arrays.asList("a", "b"), thing.tags);
        assertEquals("p1", thing.parts.get(0).label);
        assertEquals(Kind.SMALL, thing.parts.get(0).kind);
        assertEquals("m", thing.main.label);
    }

    /**
     * An empty token sends no Authorization header, and expand options are joined with a comma in
     * call order. JSON null on the Main navigation property leaves it null.
     */
    @Test
    public void getEntitiesWithExpandAndEmptyTokenSendsNoAuthorization() {
        answer = "{\"value\":[{\"Name\":\"a\"},{\"Name\":\"b\",\"Main\":null}]}";
        List<?> things = client(false).getEntities(new URLConnectionRequestPropertiesBuilder().withAccessToken("").build(),
                new BasicODataClientQuery.Builder().withEntityType(Thing.class).withExpandParameters("Main")
                        .withExpandParameters("Parts").build());

        assertEquals("/svc/Things?$expand=Main,Parts", uri);
        assertNull(authorization);
        assertEquals(2, things.size());
        assertEquals("b", ((Thing) things.get(1)).getId());
    }

    /**
     * The POST body lists non-null properties in field order under their EDM names. The int Count
     * is written as 0 though never set, and the null Created, Parts and Main are left out. The
     * answer's Count of 7 shows the created entity is read from the response, not taken from the
     * sent object.
     */
    @Test
    public void createPostsEdmNamesAndDeleteAddressesTheKey() {
        Thing thing = new Thing();
        thing.setId("n'1");
        thing.kind = Kind.SMALL;
        thing.tags = Collections.singletonList("x");
        answer = "{\"Name\":\"n'1\",\"Count\":7}";
        ODataClient client = client(false);

        Thing created = (Thing) client.createEntity(null, thing);
        assertEquals("POST", method);
        assertEquals("/svc/Things", uri);
        assertEquals("{\"Name\":\"n'1\",\"Count\":0,\"Kind\":\"SMALL\",\"Tags\":[\"x\"]}", requestBody);
        assertEquals(7, created.count);

        answer = "";
        // An empty 204 answer must not be parsed as an entity.
        status = 204;
        client.deleteEntity(null, thing);
        assertEquals("DELETE", method);
        assertEquals("/svc/Things('n''1')", uri);

        // Numbered's key is an int, so its literal is unquoted; its entity set, given no name, is
        // addressed as Numbereds.
        client.deleteEntity(null, new Numbered(42));
        assertEquals("/svc/Numbereds(42)", uri);
    }

    @Test
    public void functionAndActionImportsGiveTheirPrimitiveValue() {
        answer = "{\"value\":\"done\"}";
        ODataClient client = client(false);
        client.encodeURL(false);
        // A null parameter is sent as the literal null.
        Object result = client.getEntity(null, new FunctionImportClientQuery.Builder().withEntityType(String.class)
                .withFunctionName("Fn").withFunctionParameter("A", "'a%2Bb+c d'").withFunctionParameter("B", null).build());
        // With encoding off the caller's escapes stay, and what may not stand in a URL is still encoded.
        assertEquals("/svc/Fn(A='a%2Bb+c%20d',B=null)", uri);
        assertEquals("done", result);

        answer = "{\"value\":true}";
        // Action parameters are JSON literals placed in the POST body, so "View" becomes a string
        // and true a boolean; the primitive result is taken from value.
        result = client.performAction(null, new ActionImportClientQuery.Builder().withReturnType(Boolean.class)
                .withActionName("Track").withActionParameter("EventType", "\"View\"")
                .withActionParameter("Flag", "true").build());
        assertEquals("POST", method);
        assertEquals("/svc/Track", uri);
        assertEquals("{\"EventType\":\"View\",\"Flag\":true}", requestBody);
        assertEquals(Boolean.TRUE, result);
    }

    /**
     * In v2 the list and the nested Parts are each wrapped in results, and the unexpanded Main
     * carries only __deferred, so it reads as null. A function's primitive result sits under the
     * function's own name inside d.
     */
    @Test
    public void readsTheOdataV2Form() {
        answer = "{\"d\":{\"results\":[{\"Name\":\"a\",\"Parts\":{\"results\":[{\"label\":\"p\"}]},"
                + "\"Main\":{\"__deferred\":{\"uri\":\"x\"}}}]}}";
        List<?> things = client(true).getEntities(null,
                new BasicODataClientQuery.Builder().withEntityType(Thing.class).build());
        Thing thing = (Thing) things.get(0);
        assertEquals("p", thing.parts.get(0).label);
        assertNull(thing.main);

        answer = "{\"d\":{\"Fn\":\"v2 text\"}}";
        assertEquals("v2 text", client(true).getEntity(null,
                new FunctionImportClientQuery.Builder().withEntityType(String.class).withFunctionName("Fn").build()));
    }

    /**
     * A 404 reads as no entity, while a 500 raises ODataClientRuntimeException naming the status
     * and with no cause, unlike a transport failure.
     */
    @Test
    public void unknownEntityIsNullAndServiceErrorIsNoTransportFailure() {
        status = 404;
        answer = "{\"error\":{\"message\":\"no such thing\"}}";
        assertNull(client(false).getEntity(null,
                new BasicODataClientQuery.Builder().withEntityType(Thing.class).withEntityKey("'x'").build()));

        status = 500;
        try {
            client(false).getEntities(null, new BasicODataClientQuery.Builder().withEntityType(Thing.class).build());
            fail();
        } catch (ODataClientRuntimeException e) {
            assertTrue(e.getMessage().contains("500"));
            assertNull(e.getCause());
        }
    }

    /**
     * A stopped server refuses the connection, giving an IOException. A ServerSocket that never
     * answers lets the connection through, but the read runs into the 1000 ms timeout and gives
     * SocketTimeoutException.
     */
    @Test
    public void unreachableOrSilentServiceFailsWithTheIoCauseChain() throws IOException {
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        assertTransportFailure(closedPort, IOException.class);

        try (ServerSocket silent = new ServerSocket(0)) {
            assertTransportFailure(silent.getLocalPort(), SocketTimeoutException.class);
        }
    }

    /**
     * Transport failures nest twice: ODataClientRuntimeException, then ODataClientException, then
     * an IOException of the expected class.
     */
    private void assertTransportFailure(int port, Class<? extends IOException> expected) {
        try {
            client(port, false).getEntities(null, new BasicODataClientQuery.Builder().withEntityType(Thing.class).build());
            fail();
        } catch (ODataClientRuntimeException e) {
            assertTrue(e.getCause() instanceof ODataClientException);
            assertTrue(expected.isInstance(e.getCause().getCause()));
        }
    }

    private ODataClient client(boolean odataV2) {
        return client(server.getAddress().getPort(), odataV2);
    }

    /**
     * The service URI ends in a slash, and the 1000 ms timeout keeps the silent-socket test short.
     * Entity classes are passed by name, and the v2 client uses an anonymous subclass with its
     * version flag set to true.
     */
    private ODataClient client(int port, boolean odataV2) {
        Properties properties = new ClientPropertiesBuilder().withServiceUri("http://localhost:" + port + "/svc/")
                .withClientTimeout(1000).build();
        List<String> entities = Arrays.asList(Thing.class.getName(), Part.class.getName());
        return new ODataClientFactoryImpl().create(odataV2
                ? new AbstractODataClientComponentsProvider(entities, properties, true) { }
                : new ODataV4ClientComponentsProvider(entities, properties));
    }

    private static String read(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads until read returns -1 at the end of the request body.
        for (int n; (n = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    public enum Kind { SMALL, BIG }

    /**
     * Registered as Test.Part because no name is given; its label member uses the field name.
     */
    @EdmComplex(namespace = "Test")
    public static class Part {
        @EdmProperty
        private String label;
        @EdmProperty(name = "Kind")
        private Kind kind;
    }

    /**
     * The key Name is the EDM name of the name field, which getId and setId expose.
     */
    @EdmEntity(namespace = "Test", name = "Thing", key = {"Name"})
    @EdmEntitySet(name = "Things")
    public static class Thing implements ODataIdAwareEntity {
        @EdmProperty(name = "Name", nullable = false)
        private String name;
        @EdmProperty(name = "Count")
        private int count;
        @EdmProperty(name = "Kind")
        private Kind kind;
        @EdmProperty(name = "Created")
        private ZonedDateTime created;
        @EdmProperty(name = "Tags")
        private List<String> tags;
        @EdmProperty(name = "Parts")
        private List<Part> parts;
        @EdmNavigationProperty(name = "Main")
        private Part main;

        @Override
        public String getId() {
            return name;
        }

        @Override
        public void setId(String id) {
            name = id;
        }
    }

    /**
     * The key number is the field's own name. The only constructor takes an argument, so the
     * marshaller can write this class but cannot instantiate it when reading.
     */
    @EdmEntity(namespace = "Test", key = "number")
    @EdmEntitySet
    public static class Numbered implements ODataIdAwareEntity {
        @EdmProperty
        private int number;

        Numbered(int number) {
            this.number = number;
        }

        @Override
        public String getId() {
            return Integer.toString(number);
        }

        @Override
        public void setId(String id) {
            number = Integer.parseInt(id);
        }
    }
}

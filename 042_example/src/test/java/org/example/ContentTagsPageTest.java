/*
 * Starts the discovery server on the fixed port 18201 and the example web application on a free
 * port once for the whole class, then requests /content and checks which texts the page shows. One
 * test keeps the JSESSIONID cookie of its first response and sends it back, so the second request
 * belongs to the same session. The other sends a claims cookie built with ClaimCookieSerializer.
 * open prepares each request with an optional Cookie header, and body sends it, asserts status 200
 * and reads the whole page.
 */
package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.discovery.DiscoveryStub;

/**
 * The example page of the content tags (WEB-INF/views/content.jsp) shows and hides its bodies by the
 * visitor's claims.
 */
public class ContentTagsPageTest {

    private static DiscoveryStub discovery;
    private static Tomcat tomcat;

    @BeforeClass
    public static void startWebApplication() throws Exception {
        // the port of the test's cd_client_conf.xml, which the image filter reads at start
        discovery = DiscoveryStub.start(18201);
        // Port 0 lets Tomcat take any free port, so open reads the bound port from the connector.
        tomcat = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopWebApplication() throws Exception {
        // Shutdown runs in reverse order of start: Tomcat first, then the discovery server.
        tomcat.stop();
        tomcat.destroy();
        discovery.stop();
    }

    @Test
    public void trackingKeyCountsTheVisitsOfTheSession() throws Exception {
        // No cookie is sent, so the server starts a new session for this first request.
        HttpURLConnection first = open(null);
        String session = null;
        for (String setCookie : first.getHeaderFields().get("Set-Cookie")) {
            if (setCookie.startsWith("JSESSIONID=")) {
                // Only the part before the first ';' is kept, so "JSESSIONID=ABC; Path=/;
                // HttpOnly" gives "JSESSIONID=ABC", the form a Cookie request header takes; if
                // several such headers come, the last one wins.
                session = setCookie.split(";")[0];
            }
        }
        String firstPage = body(first);
        assertTrue(firstPage.contains("First news page in this visit."));
        assertFalse(firstPage.contains("Welcome back"));

        // Sending the session cookie makes this the second visit of the same session, and without
        // a claims cookie the young-readers text stays hidden.
        String secondPage = body(open(session));
        assertFalse(secondPage.contains("First news page"));
        assertTrue(secondPage.contains("Welcome back, news reader."));
        assertFalse(secondPage.contains("young readers"));
    }

    @Test
    public void customerCharacteristicsOfTheForwardedClaims() throws Exception {
        // Only Leeds together with age 30 shows the text; changing either the age (45) or the city
        // (York) hides it.
        assertTrue(body(open(characteristics("Leeds", 30))).contains("News for young readers in Leeds."));
        assertFalse(body(open(characteristics("Leeds", 45))).contains("young readers"));
        assertFalse(body(open(characteristics("York", 30))).contains("young readers"));
    }

    private static String characteristics(String city, int age) {
        Map<String, Object> characteristics = new HashMap<>();
        characteristics.put("city", city);
        characteristics.put("age", age);
        // serializeClaims returns a list of cookies, and only the first one is sent.
        ClaimsCookie cookie = new ClaimCookieSerializer("TAFContext").serializeClaims(Collections.singletonMap(
                URI.create("taf:claim:customer:characteristics"), characteristics)).get(0);
        // The cookie's bytes are read as UTF-8 and joined as name=value, the form of a Cookie
        // header.
        return cookie.getName() + "=" + new String(cookie.getValue(), StandardCharsets.UTF_8);
    }

    private static HttpURLConnection open(String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
                + tomcat.getConnector().getLocalPort() + "/content").openConnection();
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        return connection;
    }

    private static String body(HttpURLConnection connection) throws Exception {
        // getResponseCode sends the request; checking for 200 first matters because getInputStream
        // throws an IOException on an error status.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The delimiter \A matches only at the start of the input, so next() returns the whole
            // body as one token; an empty body makes next() throw NoSuchElementException.
            return body.useDelimiter("\\A").next();
        }
    }
}

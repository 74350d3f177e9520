/*
 * Starts ImageServiceStub on a free port and passes its port to the web application through the
 * system property image.service.port before the application starts. It then starts the discovery
 * server on 18201 and Tomcat on a free port. One test requests the root page and checks its
 * TAFTrackingId cookie and the text of index.jsp. The other requests an image path and decodes the
 * PNG that comes back. setCookies gathers the Set-Cookie values the assertions search.
 */
package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.discovery.DiscoveryStub;
import stubs.imageservice.ImageServiceStub;

public class ExampleServerTest {

    private static HttpServer imageService;
    private static DiscoveryStub discovery;
    private static Tomcat tomcat;

    @BeforeClass
    public static void startWebApplication() throws Exception {
        imageService = ImageServiceStub.start(0);
        // getAddress() gives the port actually bound, not the 0 that was asked for.
        System.setProperty("image.service.port", String.valueOf(imageService.getAddress().getPort()));
        // the port of the test's cd_client_conf.xml
        discovery = DiscoveryStub.start(18201);
        tomcat = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopWebApplication() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        discovery.stop();
        // The argument 0 makes HttpServer.stop wait no time for exchanges still running.
        imageService.stop(0);
    }

    @Test
    public void contextStartsAndRendersTheExamplePageBehindTheAmbientDataFilter() throws Exception {
        HttpURLConnection connection = open("/");
        assertEquals(200, connection.getResponseCode());
        // anyMatch on an empty list is false, so a response without any Set-Cookie header fails
        // here.
        assertTrue(setCookies(connection).stream().anyMatch(c -> c.startsWith("TAFTrackingId=")));
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertTrue(body.useDelimiter("\\A").next().contains("Rendered by Spring MVC from /WEB-INF/views/index.jsp."));
        }
    }

    @Test
    public void contextualImageFilterForwardsThePathAndDropsTheSessionCookie() throws Exception {
        // The path asks for 50x30, and the decoded image must have exactly that width and height.
        HttpURLConnection connection = open("/cid/scale/50x30/a.png");
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());
        assertFalse(setCookies(connection).stream().anyMatch(c -> c.startsWith("SESSIONID=")));
        try (InputStream in = connection.getInputStream()) {
            BufferedImage image = ImageIO.read(in);
            assertEquals(50, image.getWidth());
            assertEquals(30, image.getHeight());
        }
    }

    private static HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path).openConnection();
    }

    private static List<String> setCookies(HttpURLConnection connection) {
        List<String> cookies = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // getHeaderFields lists the status line under a null key, and equalsIgnoreCase(null)
            // is false, so that entry is skipped. Names are compared ignoring case, and the values
            // of every matching key are collected, which gives an empty list when the response set
            // no cookie.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                cookies.addAll(header.getValue());
            }
        }
        return cookies;
    }
}

package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleServerTest {

    private static Tomcat tomcat;

    @BeforeClass
    public static void startWebApplication() throws Exception {
        tomcat = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopWebApplication() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    @Test
    public void contextStartsAndRendersTheExamplePageBehindTheAmbientDataFilter() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://localhost:" + tomcat.getConnector().getLocalPort() + "/").openConnection();
        assertEquals(200, connection.getResponseCode());
        assertTrue(connection.getHeaderFields().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("TAFTrackingId=")));
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            assertTrue(body.useDelimiter("\\A").next().contains("Rendered by Spring MVC from /WEB-INF/views/index.jsp."));
        }
    }
}

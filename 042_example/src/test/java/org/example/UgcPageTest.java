/*
 * Launches the UGC service jar named by the system property ugc.service.jar as a separate JVM,
 * with its output in target/ugc-service.log, and waits until its port accepts connections. It then
 * publishes that port as ugc.service.port, starts the discovery server on 18201 and Tomcat on a
 * free port. The test posts forms to /ugc under different users, who are named by the x-ugc-userid
 * header, and checks the rendered page after each post. Shutdown stops Tomcat and discovery, then
 * ends the process and waits for it to exit.
 */
package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.discovery.DiscoveryStub;

/**
 * The UGC tags in the web application: the UGC page (WEB-INF/views/ugc.jsp) against the UGC service program,
 * started on port ugc.test.port (18142) and named by the discovery stand-in.
 */
public class UgcPageTest {

    /**
     * Integer.getInteger falls back to 18142 when the property is unset or not a number.
     */
    private static final int UGC_PORT = Integer.getInteger("ugc.test.port", 18142);

    private static Process service;
    private static DiscoveryStub discovery;
    private static Tomcat tomcat;

    @BeforeClass
    public static void startWebApplication() throws Exception {
        File log = new File("target/ugc-service.log");
        // The java binary under java.home runs the service on the same Java installation, and
        // redirectErrorStream puts its error output into the same log file.
        service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-jar", System.getProperty("ugc.service.jar"),
                "--server.port=" + UGC_PORT).redirectErrorStream(true).redirectOutput(log).start();
        // The loop polls once every 100 ms: attempts 0 to 599 sleep after failing, and attempt 600
        // throws, so the wait is about 60 seconds; it gives up at once if the process has already
        // died.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("localhost", UGC_PORT)) {
                // A successful connect only shows that the port is open; try-with-resources closes
                // the probe socket again.
                break;
            } catch (java.io.IOException e) {
                if (i == 600 || !service.isAlive()) {
                    throw new IllegalStateException("The UGC service did not start, see " + log, e);
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("ugc.service.port", String.valueOf(UGC_PORT));
        // the port of the test's cd_client_conf.xml
        discovery = DiscoveryStub.start(18201);
        tomcat = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopWebApplication() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        discovery.stop();
        service.destroy();
        // waitFor blocks until the destroyed process has really exited.
        service.waitFor();
    }

    @Test
    public void postedCommentsAndRatingsShowOnThePageAndARefusedOneAsError() throws Exception {
        // An empty form is posted first; with no ratings yet, the average and count print as
        // nothing, which leaves the double spaces.
        assertTrue(post("ann", "").contains("Average rating  of  ratings"));

        // The form is URL-encoded: + is a space and %3Cb%3E is <b>, and the page shows the markup
        // as <b>world</b>.
        post("ann", "comment=Hello+%3Cb%3Eworld%3C%2Fb%3E&name=Ann");
        String page = post("bob", "rating=4");
        assertTrue(page, page.contains("<b>Ann</b> (score 0): Hello <b>world</b>"));
        // The \n and eight spaces match the line break and indentation in the rendered page.
        assertTrue(page, page.contains("Average rating 4.0 of 1 ratings,\n        1 comments."));
        // only the writer gets the forms to edit and remove the comment
        assertTrue(page.contains("name=\"vote\""));
        assertTrue(post("ann", "").contains("name=\"remove\""));

        page = post("ann", "comment=Again&name=Ann");
        // A second comment by the same visitor is refused and shown as an error; equal first and
        // last indexes mean the comment marker occurs at most once.
        assertTrue(page, page.contains("<p class=\"error\">Error: The comment is not valid This visitor last commented"));
        assertEquals(page.indexOf("class=\"comment\""), page.lastIndexOf("class=\"comment\""));
    }

    private static String post(String user, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
                + tomcat.getConnector().getLocalPort() + "/ugc").openConnection();
        connection.setRequestProperty("x-ugc-userid", user);
        // setDoOutput makes HttpURLConnection send a POST, even when the form is empty and no
        // bytes are written.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, and the status must be 200 before getInputStream,
        // which throws on an error status.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return body.useDelimiter("\\A").next();
        }
    }
}

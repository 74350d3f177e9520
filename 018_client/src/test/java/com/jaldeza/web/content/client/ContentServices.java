package com.jaldeza.web.content.client;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.contentservice.ContentServiceStub;
import stubs.discovery.DiscoveryStub;

/**
 * The content-service and discovery stand-ins on free ports, started once for the tests of a module, and
 * the cd_client_conf.xml on the test class path that the content client reads (also used by 016's tests).
 */
public final class ContentServices {

    private static DiscoveryStub discovery;

    private ContentServices() {
    }

    /**
     * Starts the stand-ins (the discovery one knows the content service) and configures the client to find
     * the content service through discovery, with a token from the discovery stand-in's token service.
     */
    public static synchronized void start() throws IOException {
        if (discovery == null) {
            ContentServiceStub content = ContentServiceStub.start(0);
            System.setProperty("content.port", String.valueOf(content.getPort()));
            discovery = DiscoveryStub.start(0);
        }
        writeConfiguration("", "<DiscoveryService ServiceUri=\"" + discoveryServiceUri() + "\"/>"
                + "<TokenService ClientId=\"client\" ClientSecret=\"client-secret\"/>");
    }

    public static String discoveryServiceUri() {
        return "http://localhost:" + discovery.getPort() + "/discovery.svc";
    }

    /**
     * Writes cd_client_conf.xml with the root attributes (besides the connection timeout) and sections given.
     */
    public static void writeConfiguration(String rootAttributes, String sections) throws IOException {
        // target/test-classes of the module whose tests run (their working directory), first on the class path
        Files.write(Paths.get("target", "test-classes", "cd_client_conf.xml"), ("<ClientConfiguration ConnectionTimeout=\"10000\""
                + rootAttributes + ">" + sections + "</ClientConfiguration>").getBytes(StandardCharsets.UTF_8));
    }
}

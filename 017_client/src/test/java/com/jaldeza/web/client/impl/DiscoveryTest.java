/*
 * Exercises the capability and entity providers against a DiscoveryStub HTTP server. Every test
 * builds its client Properties from the server's port, so no fixed port is assumed. One shared
 * server is started before the class and stopped after it. Tests that stop their server or change
 * its token lifetime start their own. The plain lookup test changes server state with POSTs to
 * SetExtensionProperty actions before reading entities back, so its asserts depend on those calls
 * coming first.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.ClientException;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.discovery.datalayer.model.PublicationMapping;
import com.jaldeza.web.discovery.datalayer.model.TokenServiceCapability;
import com.jaldeza.web.discovery.datalayer.model.WebApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.discovery.DiscoveryStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/**
 * Capabilities and entities from the discovery stand-in, plain, secured and cached.
 */
public class DiscoveryTest {

    private static DiscoveryStub stub;

    @BeforeClass
    public static void startStub() throws IOException {
        // The port is read back with getPort wherever a URI is built.
        stub = DiscoveryStub.start(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Test
    public void plainLookupFindsCapabilitiesAndExpandedEntities() throws IOException {
        // The flag pairs used across these tests are false/false here, true/false for secured
        // lookup and false/true for cached lookup. The token service URI is expected on the same
        // host and port as discovery, under /token.svc.
        CapabilityProvider capabilities = CapabilityProviderFactory.getCapabilityProvider(false, false, properties(stub));
        assertEquals(tokenServiceUri(stub), capabilities.getCapability(TokenServiceCapability.class).get().getUri());

        // The apostrophes of the entity keys are sent as %27 by post. The values set here are what
        // the reads below must see.
        post(stub, "WebApplications('DefaultWebApplication')/Telmerex.WebDelivery.Platform.SetExtensionProperty",
                "{\"Property\":\"UGCTargetName\",\"Value\":\"Staging\"}");
        post(stub, "PublicationMappings('1')/Telmerex.WebDelivery.Platform.SetExtensionProperty",
                "{\"Property\":\"AudienceManager-SynchronizationTarget\",\"Value\":\"Live\"}");
        // PublicationMappings is passed as the property to expand. The asserts expect the mapping
        // with id 1, carrying the Live value set above, to be filled in on the application.
        WebApplication application = EntityProviderFactory.getEntityProvider(false, false, properties(stub))
                .getAwareEntity(WebApplication.class, "PublicationMappings").get();
        assertEquals("DefaultWebApplication", application.getId());
        PublicationMapping mapping = application.getPublicationMappings().get(0);
        assertEquals("1", mapping.getId());
        assertEquals("Live", mapping.getExtensionProperties().get(0).getValue());

        // The one-argument factory overload reads the PublicationMapping set directly rather than
        // through a web application.
        List<PublicationMapping> mappings = EntityProviderFactory.getEntityProvider(properties(stub))
                .getAwareEntities(PublicationMapping.class);
        assertEquals("AudienceManager-SynchronizationTarget", mappings.get(0).getExtensionProperties().get(0).getKey());
    }

    @Test
    public void securedLookupGetsATokenAndARefusedTokenFails() {
        // secured adds ClientId client and the given ClientSecret to the same Properties object
        // and returns it.
        Properties properties = secured(properties(stub), "client-secret");
        CapabilityProvider capabilities = CapabilityProviderFactory.getCapabilityProvider(true, false, properties);
        assertEquals(tokenServiceUri(stub), capabilities.getCapability(TokenServiceCapability.class).get().getUri());
        OAuthTokenProvider tokens = new OAuthTokenProvider(properties);
        // Two back-to-back calls must give the same token, so a token still within its lifetime is
        // reused rather than fetched again.
        assertEquals(tokens.getToken(), tokens.getToken());

        try {
            // A wrong secret must surface as a ClientException whose message holds the status 401.
            CapabilityProviderFactory.getSecuredCapabilityProvider(secured(properties(stub), "wrong"))
                    .getCapability(TokenServiceCapability.class);
            fail();
        } catch (ClientException e) {
            assertEquals(true, e.getMessage().contains("401"));
        }
    }

    @Test
    public void tokenCloseToItsExpiryIsRefreshed() throws IOException {
        // The property is set before this server starts and is cleared in finally, so servers
        // started by other tests keep their default token lifetime.
        System.setProperty("discovery.tokenTtl", "1");
        DiscoveryStub shortLived = DiscoveryStub.start(0);
        try {
            OAuthTokenProvider tokens = new OAuthTokenProvider(secured(properties(shortLived), "client-secret"));
            String first = tokens.getToken();
            // A second call must get a different token, since the first one is already at or near
            // its expiry.
            assertNotEquals(first, tokens.getToken());
        } finally {
            System.clearProperty("discovery.tokenTtl");
            shortLived.stop();
        }
    }

    @Test
    public void cachedLookupServesTheCapabilityWhenTheServiceIsGone() throws IOException {
        // This test uses its own server because it stops it; stopping the shared one would break
        // the tests after it.
        DiscoveryStub ownStub = DiscoveryStub.start(0);
        Properties properties = properties(ownStub);
        // Caching is enabled with an expiry of 60, so the first lookup fills the cache.
        properties.put("CacheEnabled", "true");
        properties.put("CacheExpirationDuration", "60");
        CapabilityProvider capabilities = CapabilityProviderFactory.getCapabilityProvider(false, true, properties);
        assertEquals(tokenServiceUri(ownStub), capabilities.getCapability(TokenServiceCapability.class).get().getUri());

        // With the server stopped, the lookup can only succeed from the cache, so the URI must
        // equal the one read before. The port is still known from the stopped instance.
        ownStub.stop();
        assertEquals(tokenServiceUri(ownStub), capabilities.getCapability(TokenServiceCapability.class).get().getUri());
    }

    @Test(expected = ODataClientRuntimeException.class)
    public void unknownCapabilityFails() {
        // UnknownCapability names an entity set, UnknownCapabilities, that the lookup is expected
        // to fail on with the OData client's runtime exception.
        CapabilityProviderFactory.getCapabilityProvider(properties(stub)).getCapability(UnknownCapability.class);
    }

    /**
     * A fresh Properties object is built on each call, so tests that add settings to it don't
     * affect one another.
     */
    static Properties properties(DiscoveryStub discovery) {
        Properties properties = new Properties();
        properties.put("ServiceUri", "http://localhost:" + discovery.getPort() + "/discovery.svc");
        properties.put("ConnectionTimeout", "2000");
        return properties;
    }

    static String tokenServiceUri(DiscoveryStub discovery) {
        return "http://localhost:" + discovery.getPort() + "/token.svc";
    }

    private static Properties secured(Properties properties, String secret) {
        properties.put("ClientId", "client");
        properties.put("ClientSecret", secret);
        return properties;
    }

    /**
     * Sends the body as UTF-8 without setting a content type, and fails the test unless the answer
     * is 200. Only apostrophes in the path are escaped.
     */
    private static void post(DiscoveryStub discovery, String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + discovery.getPort()
                + "/discovery.svc/" + path.replace("'", "%27")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream output = connection.getOutputStream()) {
            output.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * A Capability subtype used only by unknownCapabilityFails.
     */
    @EdmEntity(namespace = "Test", key = "id")
    @EdmEntitySet(name = "UnknownCapabilities")
    public static class UnknownCapability extends Capability {
    }
}

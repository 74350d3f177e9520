/*
 * Exercises ContentClient against stub content and discovery services on free ports, steering it
 * by rewriting cd_client_conf.xml through ContentServices. The services start once per class.
 * Tests that write their own configuration restore the discovery setup in a finally block, because
 * a later client built from the file would otherwise read their settings. Queries come from the
 * helpers at the end, so equal parameters make equal queries, which the caching tests rely on.
 */
package com.jaldeza.web.content.client;

import com.jaldeza.odata.client.ActionImportClientQuery;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.content.client.configuration.impl.ContentServiceClientConfigurationLoader;
import com.jaldeza.web.content.client.odata.v2.edm.Page;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

import javax.cache.Caching;

import org.junit.BeforeClass;
import org.junit.Test;
import stubs.contentservice.ContentServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The content client, configured from cd_client_conf.xml, against the content-service stand-in.
 */
public class ContentClientTest {

    @BeforeClass
    public static void startServices() throws IOException {
        ContentServices.start();
    }

    @Test
    public void sharedClientFoundThroughDiscoveryReadsFunctionsAndEntities() {
        // The provider hands out one shared client, found through the discovery service that the
        // default configuration names.
        ContentClient client = ContentClientProvider.getInstance().getContentClient();
        assertSame(client, ContentClientProvider.getInstance().getContentClient());

        // For publication 2 the list function answers with a JSON string of one schema, while the
        // single-schema function answers nothing, which the client returns as null.
        assertEquals("[{\"publicationId\":2,\"id\":8,\"title\":\"Article\"}]", client.getEntity("Edm.String",
                schemaQuery("GetSchemaMetaListFunctionImport", "2")));
        assertNull(client.getEntity("Edm.String", schemaQuery("GetSchemaMetaFunctionImport", "2")));

        // Page 100, with its presentations expanded, has two; an unknown page id gives null rather
        // than an exception.
        Page page = (Page) client.getEntity(Page.class.getName(), pageQuery("100"));
        assertEquals(2, page.getComponentPresentations().size());
        assertEquals(201, page.getComponentPresentations().get(1).getComponentId());
        assertEquals(301, page.getComponentPresentations().get(1).getTemplateId());
        assertNull(client.getEntity(Page.class.getName(), pageQuery("999")));
    }

    @Test
    public void anActionTheServiceDoesNotKnowFails() {
        try {
            // The action is sent as a POST; the 404 for an unknown action import surfaces as
            // ODataClientRuntimeException, whose message names both.
            ContentClientProvider.getInstance().getContentClient().performAction(new ActionImportClientQuery.Builder()
                    .withReturnType(String.class).withActionName("NoSuchActionImport")
                    .withActionParameter("Value", "\"x\"").build());
            fail();
        } catch (ODataClientRuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("POST") && e.getMessage().contains("404"));
        }
    }

    @Test
    public void withoutDiscoveryTheContentServiceSectionServesAndAnswersAreCached() throws Exception {
        // Port 0 lets the stub pick a free port.
        ContentServiceStub fallback = ContentServiceStub.start(0);
        try {
            // The discovery URI points at a port nothing listens on, so the client can only work
            // through the ContentService section; caching is on.
            ContentServices.writeConfiguration(" CacheEnabled=\"true\"",
                    "<DiscoveryService ServiceUri=\"http://localhost:" + freePort() + "/discovery.svc\"/>"
                            + "<ContentService ServiceUri=\"http://localhost:" + fallback.getPort() + "/content.svc\"/>");
            ContentClient client = new ContentClient(new ContentServiceClientConfigurationLoader());
            ODataClientQuery query = schemaQuery("GetSchemaMetaListFunctionImport", "1");
            Object schemas = client.getEntity("Edm.String", query);
            assertTrue(String.valueOf(schemas).contains("Image"));
            fallback.stop();

            // With the stub stopped, the same function and parameter are answered from the cache,
            // while publication 2, never asked for, fails with a message naming the stopped port.
            assertEquals(schemas, client.getEntity("Edm.String", schemaQuery("GetSchemaMetaListFunctionImport", "1")));
            try {
                client.getEntity("Edm.String", schemaQuery("GetSchemaMetaListFunctionImport", "2"));
                fail();
            } catch (ODataClientRuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(String.valueOf(fallback.getPort())));
            }
        } finally {
            // The stubs from the first start are kept, so this only writes the discovery
            // configuration back.
            ContentServices.start();
        }
    }

    /**
     * While the service is down, an answer that expired meanwhile comes from the backup cache; one
     * never cached still fails.
     */
    @Test
    public void whileTheServiceIsDownExpiredAnswersComeFromTheBackupCache() throws Exception {
        ContentServiceStub service = ContentServiceStub.start(0);
        // the main cache of an earlier client in this JVM would keep its own expiration and no listener
        Caching.getCachingProvider().getCacheManager().destroyCache(ODataClientQuery.class.getName());
        try {
            // Combines a short expiration with the availability check; the 1500 ms sleep below is
            // meant to outlast that expiration while the service is down.
            ContentServices.writeConfiguration(" CacheEnabled=\"true\" CacheExpirationDuration=\"1\""
                            + " ServiceAvailabilityCheck=\"true\"",
                    "<DiscoveryService ServiceUri=\"http://localhost:" + freePort() + "/discovery.svc\"/>"
                            + "<ContentService ServiceUri=\"http://localhost:" + service.getPort() + "/content.svc\"/>");
            ContentClient client = new ContentClient(new ContentServiceClientConfigurationLoader());
            Object schemas = client.getEntity("Edm.String", schemaQuery("GetSchemaMetaListFunctionImport", "1"));
            assertTrue(String.valueOf(schemas).contains("Image"));
            service.stop();
            Thread.sleep(1500);

            // The expired answer still comes back equal, from the backup cache; the uncached query
            // fails as before.
            assertEquals(schemas, client.getEntity("Edm.String", schemaQuery("GetSchemaMetaListFunctionImport", "1")));
            try {
                client.getEntity("Edm.String", schemaQuery("GetSchemaMetaListFunctionImport", "2"));
                fail();
            } catch (ODataClientRuntimeException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(String.valueOf(service.getPort())));
            }
        } finally {
            // Destroyed again so that later clients in this JVM don't inherit this expiration and
            // listener.
            Caching.getCachingProvider().getCacheManager().destroyCache(ODataClientQuery.class.getName());
            ContentServices.start();
        }
    }

    @Test
    public void withNoContentServiceAnywhereTheConfigurationFails() throws IOException {
        try {
            // With only an unreachable discovery service and no ContentService section,
            // constructing the loader itself throws, with this message.
            ContentServices.writeConfiguration("", "<DiscoveryService ServiceUri=\"http://localhost:" + freePort()
                    + "/discovery.svc\"/>");
            new ContentServiceClientConfigurationLoader();
            fail();
        } catch (ConfigurationException e) {
            assertEquals("Unable to load content service url!", e.getMessage());
        } finally {
            ContentServices.start();
        }
    }

    /**
     * Custom query options alone make a query of their own (they were dropped, and such queries were
     * equal).
     */
    @Test
    public void v2QueryKeepsItsCustomOptions() {
        // The option value is URL-encoded, the space becoming a plus, and the query with the
        // option differs from the bare one.
        ODataClientQuery withOption = new ODataV2ClientQuery.Builder().withEntityType(Page.class)
                .addQueryParameters(Collections.singletonMap("sessionId", "a b")).build();
        assertEquals("Pages?sessionId=a+b", withOption.getQuery());
        assertNotEquals(new ODataV2ClientQuery.Builder().withEntityType(Page.class).build(), withOption);
    }

    /**
     * Builds a function-import query returning a string, with the publication id as its only
     * parameter.
     */
    private static ODataClientQuery schemaQuery(String function, String publicationId) {
        return new FunctionImportClientQuery.Builder().withEntityType(String.class).withFunctionName(function)
                .withFunctionParameter("PublicationId", publicationId).build();
    }

    /**
     * Keys the page by ItemId and PublicationId 1 and expands ComponentPresentations, which is
     * what makes the service send them.
     */
    private static ODataClientQuery pageQuery(String pageId) {
        return new ODataV2ClientQuery.Builder().withEntityType(Page.class)
                .withEntityParameterMap("ItemId", pageId).withEntityParameterMap("PublicationId", "1")
                .withExpandParameters("ComponentPresentations").build();
    }

    /**
     * Binds port 0 to get a port the system chose, then closes it, so the returned port is free
     * but not reserved and another process could take it.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}

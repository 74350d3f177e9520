/*
 * Runs the OData context engine client end to end against a local context service and discovery
 * service started on free ports. startStubs starts both, takes client credentials from
 * discovery-data.json and writes cd_client_conf.xml into the test classes folder, which the client
 * reads. Tests then go through ContextEngineProvider or ContextualDelivery to resolve evidence,
 * read the vocabulary and evaluate expressions. The fallback test rewrites that file and restores
 * it in finally, so later tests still see the discovery setup.
 */
package com.jaldeza.context.odata.client;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jaldeza.context.api.ContextBroker;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.ContextualDelivery;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.definition.GenericContextPropertyName;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.VocabularyException;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.api.resolution.EvidenceBuilder;
import com.jaldeza.context.api.types.ContextSegmentPath;
import com.jaldeza.context.odata.client.api.ContextEngineProvider;
import com.jaldeza.context.odata.client.api.ODataContextBroker;
import com.jaldeza.context.odata.client.api.ODataContextEngine;
import com.jaldeza.context.odata.model.ODataContextMap;
import com.jaldeza.context.odata.model.ODataContextProperty;
import com.jaldeza.context.odata.model.ODataContextPropertyDefinition;
import com.jaldeza.context.odata.model.ODataContextPropertyType;
import com.jaldeza.context.odata.model.ODataContextVocabulary;
import com.jaldeza.context.odata.model.ODataVersion;
import com.jaldeza.context.odata.serialization.EvidenceSerializer;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.client.configuration.api.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import stubs.context.ContextServiceStub;
import stubs.context.RuleEngine;
import stubs.discovery.DiscoveryStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The context engine client against the context-service stand-in,
 * found through the discovery stand-in with a token, as cd_client_conf.xml configures it.
 */
public class ContextEngineTest {

    /**
     * The expected values below depend on these exact strings: the phone agent must resolve as
     * mobile and 375 wide, the desktop agent as a large browser.
     */
    private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_5 like Mac OS X) AppleWebKit/605.1.15"
            + " (KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1";
    private static final String DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    private static ContextServiceStub contextService;
    private static DiscoveryStub discovery;
    /**
     * Configuration body with discovery and token settings, kept so the fallback test can write it
     * back.
     */
    private static String clientConfiguration;

    @BeforeClass
    public static void startStubs() throws Exception {
        // Port 0 asks for any free port; the chosen port is read back and set as the context.port
        // system property, which stopStubs clears again.
        contextService = ContextServiceStub.start(0);
        System.setProperty("context.port", String.valueOf(contextService.getPort()));
        discovery = DiscoveryStub.start(0);
        JsonNode client;
        try (InputStream data = DiscoveryStub.class.getResourceAsStream("/discovery-data.json")) {
            // Takes the first entry of the clients array; its clientId and clientSecret go into
            // the TokenService element.
            client = new ObjectMapper().readTree(data).path("clients").get(0);
        }
        clientConfiguration = "<DiscoveryService ServiceUri=\"http://localhost:" + discovery.getPort()
                + "/discovery.svc\"/><TokenService ClientId=\"" + client.path("clientId").asText()
                + "\" ClientSecret=\"" + client.path("clientSecret").asText() + "\"/>";
        // Written before any test runs, since engines built later read this file; CacheEnabled is
        // true for this shared setup.
        writeClientConfiguration("true", clientConfiguration);
    }

    @AfterClass
    public static void stopStubs() {
        discovery.stop();
        contextService.stop();
        System.clearProperty("context.port");
    }

    @Test
    public void contextualDeliveryFindsTheODataBroker() {
        ContextBroker broker = ContextualDelivery.getBroker();
        assertTrue(broker instanceof ODataContextBroker);
        // assertSame shows the broker hands out the provider's engine instance rather than a new
        // one.
        assertSame(ContextEngineProvider.getInstance().getODataContextEngine(), broker.getEngine());
        assertEquals("default", broker.getVocabulary().getId());
    }

    @Test
    public void userAgentEvidenceResolvesToDeviceAndBrowserAspects() throws Exception {
        ContextEngine engine = ContextEngineProvider.getInstance().getODataContextEngine();
        // withUserAgent builds evidence holding only the user agent; values such as width 375 and
        // pixel ratio 2.0f are what the rules return for this phone.
        ContextMap phone = engine.resolve(EvidenceBuilder.withUserAgent(IPHONE));
        assertEquals(Boolean.TRUE, phone.get(name("device.mobile")));
        assertEquals(375, phone.get(name("device.displayWidth")));
        assertEquals(2.0f, phone.get(name("device.pixelRatio")));
        assertEquals("Safari", phone.get("browser").get("model"));
        assertEquals(0, ((ODataVersion) phone.get(name("browser.version"))).compareTo("16.5"));
        assertTrue(((Set<?>) phone.get(name("browser.imageFormatSupport"))).contains("webp"));
        assertEquals(Arrays.asList("apple", "ios"), ((ContextSegmentPath) phone.get(name("os.family"))).getSegments());
        assertEquals(Boolean.FALSE, phone.get(name("ui.largeBrowser")));

        // Adding publication id 5 makes the map carry publication.id as the Integer 5, next to the
        // desktop agent's largeBrowser true.
        ContextMap desktop = engine.resolve(new EvidenceBuilder().with(DESKTOP).withPublicationId(5).build());
        assertEquals(Boolean.TRUE, desktop.get(name("ui.largeBrowser")));
        assertEquals(5, desktop.get(name("publication.id")));
    }

    @Test
    public void childEvidenceHidesItsParentInTheResolvedMap() throws Exception {
        Evidence parent = EvidenceBuilder.withUserAgent(DESKTOP);
        // The child holds the phone agent and its parent the desktop one; mobile true shows the
        // engine uses the child's agent.
        Evidence child = new EvidenceBuilder().with(IPHONE).with(parent).build();
        ContextMap map = ContextEngineProvider.getInstance().getODataContextEngine().resolve(child);
        assertEquals(Boolean.TRUE, map.get(name("device.mobile")));
    }

    @Test
    public void vocabularyListsItsAspectsAndDefinitions() throws Exception {
        ContextVocabulary vocabulary = ContextEngineProvider.getInstance().getODataContextEngine().getVocabulary();
        assertTrue(vocabulary.keySet().containsAll(Arrays.asList("browser", "device", "os", "ui", "publication")));
        assertTrue(vocabulary.get("device").keySet().contains("displayWidth"));
        ContextPropertyDefinition mobile = vocabulary.findPropertyDefinition("device", "mobile");
        assertEquals(ContextPropertyType.BOOLEAN, mobile.getType());
        // Default values come back typed: Boolean.FALSE here, and null for browser.version below,
        // which has no default.
        assertEquals(Boolean.FALSE, mobile.getDefaultValue());
        assertEquals(Arrays.asList("browser.userAgent"), mobile.getRequires());
        assertNull(vocabulary.findPropertyDefinition(name("browser.version")).getDefaultValue());
        // An unknown property of a known aspect and one of an unknown aspect must both throw
        // VocabularyException naming the asked-for name.
        for (String unknown : new String[]{"device.colour", "weather.sunny"}) {
            try {
                vocabulary.findPropertyDefinition(name(unknown));
                fail(unknown);
            } catch (VocabularyException e) {
                assertTrue(e.getMessage().contains(unknown));
            }
        }
    }

    @Test
    public void expressionEvaluatesOverTheResolvedMap() {
        ContextEngine engine = ContextEngineProvider.getInstance().getODataContextEngine();
        // evaluateExpression returns its result as text: a boolean as "true", a set as its members
        // joined by commas in order.
        assertEquals("true", engine.evaluateExpression("!device.mobile && device.displayWidth >= 1024",
                ContextPropertyType.BOOLEAN));
        assertEquals("jpeg,png,gif", engine.evaluateExpression("browser.imageFormatSupport", ContextPropertyType.SET));
        try {
            // An unknown property surfaces as ODataClientRuntimeException whose message names the
            // property.
            engine.evaluateExpression("device.colour == 'red'", ContextPropertyType.BOOLEAN);
            fail();
        } catch (ODataClientRuntimeException e) {
            assertTrue(e.getMessage().contains("Unknown property device.colour"));
        }
    }

    @Test
    public void engineResultsConvertToODataDtos() throws Exception {
        RuleEngine engine;
        try (InputStream vocabulary = RuleEngine.class.getResourceAsStream("/context-vocabulary.json")) {
            engine = new RuleEngine(vocabulary);
        }
        EvidenceSerializer serializer = new EvidenceSerializer();
        ODataContextMap map = ODataContextMap.valueOf(engine.resolve(
                serializer.deSerialize(serializer.serialize(EvidenceBuilder.withUserAgent(IPHONE)))));
        // Index picks rely on list order: the first aspect's third property must be version, and
        // the eighth definition overall displayWidth.
        ODataContextProperty version = map.getAspects().get(0).getContextProperties().get(2);
        assertEquals("version", version.getPropertyName());
        assertEquals(ODataContextPropertyType.VERSION, version.getPropertyValue().getType());
        assertEquals(16, version.getPropertyValue().getVersionValue().getMajorVersionPart().getNumber());

        ODataContextPropertyDefinition width = ODataContextVocabulary.valueOf(engine.getVocabulary())
                .getPropertyDefinitions().get(7);
        assertEquals("displayWidth", width.getPropertyName());
        assertEquals(Integer.valueOf(1024), width.getDefaultValue().getIntegerValue());
    }

    @Test
    public void contextServiceUriFallsBackWithoutDiscovery() throws Exception {
        try {
            // CacheEnabled false and a direct ContextService element with no discovery; a new
            // ODataContextEngine, not the provider's, is built so it reads this file.
            writeClientConfiguration("false", "<ContextService ServiceUri=\"http://localhost:" + contextService.getPort()
                    + "/cxt.svc\"/>");
            ContextMap map = new ODataContextEngine().resolve(EvidenceBuilder.withUserAgent(IPHONE));
            assertEquals(Boolean.TRUE, map.get(name("device.mobile")));

            // With no service element at all, building the engine must fail with
            // ODataClientRuntimeException caused by ConfigurationException.
            writeClientConfiguration("false", "");
            try {
                new ODataContextEngine();
                fail();
            } catch (ODataClientRuntimeException e) {
                assertTrue(e.getCause() instanceof ConfigurationException);
            }
        } finally {
            // Restores the discovery setup even when an assertion fails, so tests run after this
            // one are not left with the fallback file.
            writeClientConfiguration("true", clientConfiguration);
        }
    }

    /**
     * Turns an aspect-qualified name such as "device.mobile" into the name type that map and
     * vocabulary lookups take.
     */
    private static GenericContextPropertyName name(String qualifiedName) {
        return GenericContextPropertyName.fromAspectQualifiedName(qualifiedName);
    }

    private static void writeClientConfiguration(String cacheEnabled, String services) throws Exception {
        // Resolves the classpath root to a folder, which works only when test classes sit in a
        // directory, not in a jar.
        Path classes = Paths.get(ContextEngineTest.class.getResource("/").toURI());
        Files.write(classes.resolve("cd_client_conf.xml"), ("<ClientConfiguration ConnectionTimeout=\"10000\" CacheEnabled=\""
                + cacheEnabled + "\">" + services + "</ClientConfiguration>").getBytes(StandardCharsets.UTF_8));
    }
}

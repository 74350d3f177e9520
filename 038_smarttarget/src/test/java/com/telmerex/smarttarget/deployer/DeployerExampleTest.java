/*
 * Runs the example publish transaction through the deployer modules and checks where the items XML
 * ends up. process builds a transport package from the example folder, plus any removed component
 * and template ids, and hands it to the named module. The first test reads the written file back
 * from target/items. The second points the deployment location at a DeploymentServiceStub. The
 * third switches the settings to a hosted engine and downloads what was uploaded there. Each test
 * restores changed settings in finally from the previous values that TestSettings.set returns.
 */
package com.telmerex.smarttarget.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.utils.TestSettings;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.deployer.ContentDeployer;
import stubs.deployment.DeploymentServiceStub;

/**
 * The deployer example: stubs/deployer's ContentDeployer plays the content deployer and hands the
 * example transaction of stubs/deployer/example to the deployer modules, which write the items XML
 * of the merchandising engine to the deployment location of the settings: a folder (target/items),
 * the deployment web service, or a hosted engine.
 */
public class DeployerExampleTest {

    /**
     * Relative to the working directory, so the tests expect to run from the module folder, with
     * stubs as a sibling folder.
     */
    static final File TRANSACTION = new File("../stubs/deployer/example/transaction");
    static final File ITEMS = new File("target/items");
    private static final String DEPLOYMENT = "/Configuration/Fredhopper/IndexServer/Deployment";

    @BeforeClass
    public static void startTheEngine() throws Exception {
        TestSettings.engine();
        // mkdirs creates target/items if missing; its result is ignored, so an existing folder is
        // fine.
        ITEMS.mkdirs();
    }

    /**
     * removed holds the ids being unpublished; a publish passes none.
     */
    static void process(Class<?> module, String transactionId, String... removed) throws Exception {
        ContentDeployer.process(module.getName(), ContentDeployer.transportPackage(TRANSACTION, transactionId, removed));
    }

    private static String items(String transactionId) throws Exception {
        // Only ':' is replaced in the file name, so "tcm:0-101-66560" becomes
        // "tcm_0-101-66560_component.xml" and the hyphens stay.
        return new String(Files.readAllBytes(new File(ITEMS, transactionId.replace(':', '_') + "_component.xml").toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void publishingAddsTheItemOfTheComponentPresentationAndUnpublishingDeletesIt() throws Exception {
        // Job runs are counted from the current value, because the engine is shared and earlier
        // tests may already have triggered jobs.
        int jobRuns = TestSettings.engine().getJobRuns();

        process(FredhopperDeployerModule.class, "tcm:0-101-66560");
        String added = items("tcm:0-101-66560");
        System.out.println("Items XML of the example transaction:\n" + added);

        // Only the presentation flagged for the engine is an item, named after its component and template.
        assertEquals(1, added.split("<item ").length - 1);
        // The identifier joins the component id and the template id, each with ':' turned into
        // '_': tcm:5-30 and tcm:5-40-32 give tcm_5-30_tcm_5-40-32.
        assertTrue(added, added.contains("<item identifier=\"tcm_5-30_tcm_5-40-32\" operation=\"add\">"));
        for (String part : new String[] {
                // component, publication, schema and template
                "<value>Match report</value>", "<value>News</value>", "<value>Article</value>", "<value>Teaser</value>",
                // the taxonomy, folder and structure group hierarchies
                "<value identifier=\"tcm_5_52_1024\" locale=\"en_GB\">Football</value>",
                "<value identifier=\"tcm_5_7_2\" locale=\"en_GB\">Sport</value>",
                "<value identifier=\"tcm_5_3_4\" locale=\"en_GB\">Sport</value>",
                // the rendered component presentation
                "&lt;h2&gt;Late goal wins the derby&lt;/h2&gt;",
                // content and metadata fields by schema, labelled from the schema and the publication's short title
                "<attribute identifier=\"schema100_headline\" type=\"text\">\n            <name locale=\"en_GB\">News - Article - Headline</name>\n            <value>Late goal wins the derby</value>",
                "<attribute identifier=\"schema100_rating\" type=\"float\">",
                "<attribute identifier=\"schema100_topic\" type=\"set\">",
                // embedded fields, by their whole path
                "<attribute identifier=\"schema100_home_ground_city\" type=\"text\">\n            <name locale=\"en_GB\">News - Article - Home team - Ground - City</name>\n            <value>Leeds</value>",
                "<attribute identifier=\"schema100_away_ground_city\" type=\"text\">\n            <name locale=\"en_GB\">News - Article - Away team - Ground - City</name>\n            <value>Hull</value>",
                "<attribute identifier=\"metadata_schema100_author\" type=\"text\">\n            <name locale=\"en_GB\">News - Article - Author</name>\n            <value>Ann</value>"}) {
            // Each fragment is checked on its own, with the fragment as the failure message. The
            // multi-line fragments also depend on the exact indentation the writer emits.
            assertTrue(part, added.contains(part));
        }
        // The engine is asked to load the file.
        assertEquals(jobRuns + 1, TestSettings.engine().getJobRuns());

        // The two extra ids are the component and template whose item is removed, which gives a
        // delete item with the same identifier.
        process(FredhopperUndeployModule.class, "tcm:0-102-66560", "tcm:5-30", "tcm:5-40-32");
        String deleted = items("tcm:0-102-66560");
        assertTrue(deleted, deleted.contains("<item identifier=\"tcm_5-30_tcm_5-40-32\" operation=\"delete\"/>"));
        // Each processed transaction triggers exactly one more job run, one for the publish and
        // one for the unpublish.
        assertEquals(jobRuns + 2, TestSettings.engine().getJobRuns());
    }

    @Test
    public void theItemsReachTheDeploymentWebService() throws Exception {
        File received = new File("target/deployment-service");
        received.mkdirs();
        // The stub stores what it receives both in memory, by file key, and as files in the given
        // folder. Both are checked below.
        DeploymentServiceStub service = DeploymentServiceStub.start(18311, received);
        // The setting is changed before processing; the previous location is kept so the finally
        // block can put it back even if processing throws.
        String location = TestSettings.set(DEPLOYMENT + "/Location", "http://localhost:18311/deployment?wsdl");
        try {
            process(FredhopperDeployerModule.class, "tcm:0-103-66560");
        } finally {
            TestSettings.set(DEPLOYMENT + "/Location", location);
            service.stop();
        }
        // Keyed by the transaction id with ':' replaced by '_'.
        String items = service.received().get("tcm_0-103-66560");
        assertTrue(items, items.contains("<item identifier=\"tcm_5-30_tcm_5-40-32\" operation=\"add\">"));
        assertTrue(new File(received, "tcm_0-103-66560_component.xml").isFile());
    }

    @Test
    public void aHostedEngineGetsTheItemsUploaded() throws Exception {
        // The hosted location points at the engine's own port, and the hosted flag is set as well,
        // so the module uploads instead of writing locally.
        String location = TestSettings.set(DEPLOYMENT + "/Location", "http://localhost:" + TestSettings.ENGINE_PORT + "/hosted/items");
        String hosted = TestSettings.set(DEPLOYMENT + "/@hosted", "true");
        try {
            process(FredhopperDeployerModule.class, "tcm:0-104-66560");
        } finally {
            TestSettings.set(DEPLOYMENT + "/Location", location);
            TestSettings.set(DEPLOYMENT + "/@hosted", hosted);
        }
        // try-with-resources closes the stream even when the assertion fails.
        try (InputStream in = new URL("http://localhost:" + TestSettings.ENGINE_PORT + "/hosted/items/tcm_0-104-66560_component.xml").openStream()) {
            String items = new String(readAll(in), StandardCharsets.UTF_8);
            assertTrue(items, items.contains("<item identifier=\"tcm_5-30_tcm_5-40-32\" operation=\"add\">"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // InputStream.read returns at least one byte for a non-empty buffer, so the loop stops
        // only at end of stream, when read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

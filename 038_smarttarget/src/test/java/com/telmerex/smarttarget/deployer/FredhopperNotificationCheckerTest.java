/*
 * Checks the deploy check three times against a loader stub, which listens on port 8103 and
 * watches an emptied target/loaded-items folder that the deployment location setting is pointed
 * at. The deployments run in order: one publish, one undeploy, then a publish of two
 * presentations. After each, isDeployed must answer as follows: false before anything is loaded,
 * true after an add, false after a file that only deletes, true again after two adds. Before each
 * later deployment the previous items file is deleted, so the folder holds only the newest one.
 * The finally block stops the stub and puts the saved location setting back, even when an
 * assertion fails. twoItems builds the third deployment's transaction from the example one.
 */
package com.telmerex.smarttarget.deployer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.utils.TestSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import stubs.deployer.ContentDeployer;
import stubs.merchandisingjmx.LoaderStub;

/**
 * The deploy check asks the engine's loader, over JMX at the port the check names, whether the last
 * items file it parsed added an item.
 */
public class FredhopperNotificationCheckerTest {

    @Test
    public void theCheckReportsWhatTheLoaderMadeOfTheLastItemsFile() throws Exception {
        TestSettings.engine();
        File items = new File("target/loaded-items");
        items.mkdirs();
        // Leftovers from an earlier run are removed, so the first check really sees an empty
        // folder.
        for (File file : items.listFiles()) {
            file.delete();
        }
        // 8103 has to be the port the checker connects to, or every check talks to nothing.
        LoaderStub loader = LoaderStub.start(8103, items);
        // set hands back the previous value; it is kept in location so the finally block can
        // restore it for the other tests.
        String location = TestSettings.set("/Configuration/Fredhopper/IndexServer/Deployment/Location", items.getPath());
        try {
            assertFalse("nothing loaded yet", FredhopperNotificationChecker.isDeployed());

            // Publishing the example transaction adds one component presentation, so the next
            // check must be true.
            DeployerExampleTest.process(FredhopperDeployerModule.class, "tcm:0-105-66560");
            assertTrue(FredhopperNotificationChecker.isDeployed());

            // The items file is named after the transaction id with ':' turned into '_', e.g.
            // tcm:0-105-66560 gives tcm_0-105-66560_component.xml.
            new File(items, "tcm_0-105-66560_component.xml").delete();
            // Undeploying component tcm:5-30 with template tcm:5-40-32 writes a file that only
            // removes an item, so nothing is added.
            DeployerExampleTest.process(FredhopperUndeployModule.class, "tcm:0-106-66560", "tcm:5-30", "tcm:5-40-32");
            assertFalse("only a delete", FredhopperNotificationChecker.isDeployed());

            new File(items, "tcm_0-106-66560_component.xml").delete();
            // ContentDeployer is driven directly here with a transport package built from the
            // folder twoItems prepares, giving transaction tcm:0-107-66560.
            ContentDeployer.process(FredhopperDeployerModule.class.getName(), ContentDeployer.transportPackage(twoItems(), "tcm:0-107-66560"));
            assertTrue("two added", FredhopperNotificationChecker.isDeployed());
        } finally {
            // The stub is stopped first so its port is free for later tests even if the restore
            // fails.
            loader.stop();
            TestSettings.set("/Configuration/Fredhopper/IndexServer/Deployment/Location", location);
        }
    }

    /**
     * The example transaction with its flagged presentation published twice, under two templates.
     */
    private static File twoItems() throws Exception {
        // target/two-items is not emptied, which is why the copy replaces existing files.
        File transaction = new File("target/two-items");
        // The second presentation file has no source of its own: replacing "5-42" by "5-40" copies
        // ComponentPresentations/tcm_5-30_tcm_5-40-32 into both names.
        for (String name : new String[] {"components.xml", "pages.xml", "schemas.xml", "Schemas/tcm_5-100-8",
                "ComponentPresentations/tcm_5-30_tcm_5-40-32", "ComponentPresentations/tcm_5-30_tcm_5-42-32"}) {
            // Names such as Schemas/tcm_5-100-8 need their subfolder to exist before Files.copy
            // can write them.
            new File(transaction, name).getParentFile().mkdirs();
            Files.copy(new File(DeployerExampleTest.TRANSACTION, name.replace("5-42", "5-40")).toPath(),
                    new File(transaction, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String cps = new String(Files.readAllBytes(new File(DeployerExampleTest.TRANSACTION, "component_presentations.xml").toPath()),
                StandardCharsets.UTF_8);
        // The substring runs from the first opening ComponentPresentation tag up to, but not
        // including, the first closing tag, so flagged holds one element without its end tag.
        String flagged = cps.substring(cps.indexOf("<ComponentPresentation "), cps.indexOf("</ComponentPresentation>"));
        // The first element is closed, then a copy with the template changed to tcm:5-42-32
        // follows; the original closing tag, still in place after the copy, ends the second
        // element.
        cps = cps.replace(flagged, flagged + "</ComponentPresentation>" + flagged.replace("tcm:5-40-32", "tcm:5-42-32"));
        Files.write(new File(transaction, "component_presentations.xml").toPath(), cps.getBytes(StandardCharsets.UTF_8));
        return transaction;
    }
}

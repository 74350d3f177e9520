package com.telmerex.smarttarget.deployer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.utils.TestSettings;

import java.io.File;

import org.junit.Test;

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
        for (File file : items.listFiles()) {
            file.delete();
        }
        LoaderStub loader = LoaderStub.start(8103, items);
        String location = TestSettings.set("/Configuration/Fredhopper/IndexServer/Deployment/Location", items.getPath());
        try {
            assertFalse("nothing loaded yet", FredhopperNotificationChecker.isDeployed());

            DeployerExampleTest.process(FredhopperDeployerModule.class, "tcm:0-105-66560");
            assertTrue(FredhopperNotificationChecker.isDeployed());

            new File(items, "tcm_0-105-66560_component.xml").delete();
            DeployerExampleTest.process(FredhopperUndeployModule.class, "tcm:0-106-66560", "tcm:5-30", "tcm:5-40-32");
            assertFalse("only a delete", FredhopperNotificationChecker.isDeployed());
        } finally {
            loader.stop();
            TestSettings.set("/Configuration/Fredhopper/IndexServer/Deployment/Location", location);
        }
    }
}

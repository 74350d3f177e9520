/*
 * Each test starts a tracker on a fresh temporary file and feeds the reported kinds from the
 * tracker thread into a blocking queue. It then waits up to five seconds for each expected kind,
 * so the order of the assertions follows the order of the file changes.
 */
package com.telmerex.licensing.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeza.delivery.licensing.events.LicenseFileEvent.ModificationKind;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file trackers of both licensing APIs, polling every 20 ms.
 */
public class LicenseTrackersTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFileTrackerReportsModificationAndRemoval() throws Exception {
        File license = folder.newFile("cd_licenses.xml");
        BlockingQueue<ModificationKind> kinds = new LinkedBlockingQueue<ModificationKind>();
        com.jaldeza.delivery.licensing.events.LicenseEventHandler handler = new com.jaldeza.delivery.licensing.events.LicenseEventHandler() {
            public void recheckLicenseTime(com.jaldeza.delivery.licensing.events.LicenseTimeEvent event) {
            }

            public void recheckLicenseFile(com.jaldeza.delivery.licensing.events.LicenseFileEvent event) {
                kinds.add(event.getKind());
            }
        };
        // The newer tracker takes the file as a URL; the test expects a MODIFIED kind for a time
        // change, then REMOVED after deletion.
        com.jaldeza.delivery.licensing.events.LicenseFileTracker.createInstance(license.toURI().toURL(), handler, 20L);

        touch(license);
        assertEquals(ModificationKind.MODIFIED, kinds.poll(5, TimeUnit.SECONDS));
        assertTrue(license.delete());
        assertEquals(ModificationKind.REMOVED, kinds.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void theLegacyFileTrackerReportsChangeRemovalAndCreation() throws Exception {
        File license = folder.newFile("cd_licenses.xml");
        BlockingQueue<String> kinds = new LinkedBlockingQueue<String>();
        LicenseFileTracker.createInstance(license, new LicenseEventHandler() {
            public void updateLicenseTime(LicenseTimeEvent event) {
            }

            public void updateLicenseFile(LicenseFileEvent event) {
                kinds.add(event.isCreated() ? "created" : event.isChanged() ? "changed" : event.isRemoved() ? "removed" : "?");
            }
        }, 20L);

        touch(license);
        // The file already existed when the tracker was built, so the first change is reported as
        // changed, not created.
        assertEquals("changed", kinds.poll(5, TimeUnit.SECONDS));
        assertTrue(license.delete());
        assertEquals("removed", kinds.poll(5, TimeUnit.SECONDS));
        // Recreating the file moves the stored time from 0 back to a real time, which the legacy
        // tracker reports as created.
        assertTrue(license.createNewFile());
        assertEquals("created", kinds.poll(5, TimeUnit.SECONDS));
    }

    /**
     * Moves the modification time two seconds forward, so the change shows even on a file system
     * that stores coarse times; setLastModified returns false if the change fails.
     */
    private static void touch(File file) throws IOException {
        assertTrue(file.setLastModified(file.lastModified() + 2000L));
    }
}

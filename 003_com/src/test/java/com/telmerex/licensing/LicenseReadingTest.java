/*
 * Tests the licence reader and manager against XML files written to a temporary folder. The cases
 * are a file that does not exist, malformed XML, keys the reader skips, a key refused at
 * validation, and a manager whose licence names no product.
 */
package com.telmerex.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseReadingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call makes a new, uniquely named file, so no two tests share licence contents;
     * loadLicense takes the file as a URL.
     */
    private URL licenseFile(String xml) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toURL();
    }

    @Test
    public void aMissingFileIsEmptyOnlyInLimitedMode() throws IOException {
        URL missing = new File(folder.getRoot(), "missing.xml").toURI().toURL();
        // In limited mode a file that does not exist loads as an empty product map instead of
        // failing.
        assertTrue(new EZLicenseReader().loadLicense(missing, true).isEmpty());
        try {
            new EZLicenseReader().loadLicense(missing, false);
            fail("a missing licence file must not load");
        } catch (LicenseNotFoundException e) {
            assertTrue(e.getMessage().contains("Could not find the license file"));
        }
    }

    @Test(expected = InvalidLicenseException.class)
    public void aMalformedFileIsInvalid() throws IOException {
        // The document breaks off after an opening key element, so it cannot be parsed.
        new EZLicenseReader().loadLicense(licenseFile("<licenses><key product=\"P\">"), false);
    }

    @Test
    public void keysWithoutProductOrTextAreSkipped() throws IOException {
        Map products = new EZLicenseReader().loadLicense(
                licenseFile("<licenses><key>abc</key><key product=\"\">abc</key><key product=\"P\"/></licenses>"), false);
        assertTrue(products.isEmpty());
    }

    @Test
    public void everyKeyIsRefusedByTheLicenceRuntime() throws IOException {
        try {
            // A key with both a product and text still goes on to validation, which the test
            // expects to fail with "could not be validated".
            new EZLicenseReader().loadLicense(licenseFile("<licenses><key product=\"P\">abc</key></licenses>"), false);
            fail("the licence runtime's stand-in accepts no key");
        } catch (InvalidLicenseException e) {
            assertTrue(e.getMessage().contains("could not be validated"));
        }
    }

    @Test
    public void aManagerWithoutTheProductEnablesNothing() throws IOException {
        LicenseManager manager = new LicenseManager(licenseFile("<licenses/>"), false, "P");
        // With no product P in the licence, isEnabled returns false when its second argument is
        // true, but throws a violation when it is false.
        assertFalse(manager.isEnabled("P", true));
        try {
            manager.isEnabled("P", false);
            fail("an unlicensed product is a violation outside limited mode");
        } catch (LicenseViolationException expected) {
        }
        try {
            manager.getProductExpiryDate("P");
            fail("an unlicensed product has no expiry date");
        } catch (LicenseViolationException expected) {
        }
    }
}

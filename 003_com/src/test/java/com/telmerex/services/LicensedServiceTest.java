/*
 * Tests that constructing services on the two licensed base classes fails at start. The newer base
 * service is expected to fail when its licence key is validated, and the legacy controller because
 * no licence file can be found.
 */
package com.telmerex.services;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldeza.delivery.configuration.ConfigurationException;
import com.telmerex.Controller;
import com.telmerex.configuration.Configuration;
import com.telmerex.licensing.InvalidLicenseException;
import com.telmerex.licensing.LicenseNotFoundException;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.junit.Test;

/**
 * Starts of services built on the licensed base classes.
 */
public class LicensedServiceTest {

    @Test
    public void aLicensedServiceStartIsRefused() throws ConfigurationException {
        try {
            // The test expects the constructor itself to throw, so no instance is kept; the
            // overrides only supply the names and configuration file the base class asks for.
            new ConfigurableBaseService(false) {
                protected Logger getLogger() {
                    return LoggerFactory.getLogger(LicensedServiceTest.class);
                }

                protected String getConfigFileName() {
                    return "cd_test_service_conf.xml";
                }

                protected String getConfigSchemaName() {
                    return null;
                }

                protected void flushInstance() {
                }

                public String getLicenseProductName() {
                    return "TestProduct";
                }

                public String getProductName() {
                    return "Test Service";
                }

                public URL getManifestURL() {
                    return null;
                }
            };
            fail("the licence runtime's stand-in accepts no key");
        } catch (InvalidLicenseException e) {
            assertTrue(e.getMessage().contains("could not be validated"));
        }
    }

    @Test
    public void aLegacyStartWithoutLicenseFileEndsInNotFound() throws com.telmerex.configuration.ConfigurationException {
        try {
            new Controller(false) {
                public void configure(Configuration configuration) {
                }

                public Configuration getConfiguration(int index) {
                    return null;
                }

                public String getProductName() {
                    return "TestProduct";
                }

                public URL getManifestURL() {
                    return null;
                }

                protected void flushInstance() {
                }

                protected String getConfigFileName() {
                    return "cd_test_legacy_conf.xml";
                }

                protected String getConfigSchemaName() {
                    return null;
                }
            };
            fail("a missing licence file must be reported");
        } catch (LicenseNotFoundException e) {
            assertTrue(e.getMessage().contains("Could not find the license file"));
        }
    }
}

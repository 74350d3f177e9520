/*
 * Tests the verifier's start path. Configure takes a licence file name, service and product names,
 * a version and a shutdown callback, then verifyAndRun takes a success callback; counters record
 * how often each callback ran.
 */
package com.jaldeza.delivery.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jaldeza.delivery.configuration.ConfigurationException;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class LicenseVerifierTest {

    private final AtomicInteger shutdowns = new AtomicInteger();
    private final AtomicInteger successes = new AtomicInteger();

    @Test
    public void aStartWithoutLicenseFileEndsInNotFound() {
        LicenseVerifier verifier = new LicenseVerifier();
        try {
            verifier.configure("no_such_licenses.xml", "Test Service", "TestProduct", "Build-Version", shutdowns::incrementAndGet);
            fail("a missing licence file must be reported");
        } catch (ConfigurationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("could not be found"));
        }
        // Even after configure has failed, verifyAndRun must not run the success callback.
        verifier.verifyAndRun(successes::incrementAndGet);
        assertEquals(0, successes.get());
    }

    @Test
    public void aLicensedStartIsRefusedAndShutsDown() throws ConfigurationException {
        LicenseVerifier verifier = new LicenseVerifier();
        // null falls back to cd_licenses.xml, found on the class path
        verifier.configure(null, "Test Service", "TestProduct", "Build-Version", shutdowns::incrementAndGet);
        verifier.verifyAndRun(successes::incrementAndGet);

        // Even with a licence file found, the test expects the product to be disabled, the
        // shutdown callback to run once and the success callback never to run.
        assertEquals(false, verifier.isProductEnabled());
        assertEquals(1, shutdowns.get());
        assertEquals(0, successes.get());
    }
}

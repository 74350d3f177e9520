/*
 * Tests the comparing limitation with numbers, dates and host names, and the system validator on a
 * product map. Two helpers expect a check either to pass or to throw a violation.
 */
package com.telmerex.licensing;

import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LimitationTest {

    private static void passes(Limitation limitation, Object actual) {
        limitation.checkLimitation(actual);
    }

    private static void violates(Limitation limitation, Object actual) {
        try {
            limitation.checkLimitation(actual);
            // fail throws an AssertionError, not a LicenseViolationException, so it escapes the
            // catch, and a check that passes fails the test.
            fail(actual + " must violate " + limitation.getLimitationValue());
        } catch (LicenseViolationException expected) {
        }
    }

    @Test
    public void numbersCompareByMode() {
        CompareLimitation maxCpus = new CompareLimitation("MAX CPU COUNT", "", 4L, CompareLimitation.LESS_THAN_OR_EQUAL);
        passes(maxCpus, 4L);
        // The test expects the numeric string "3" to compare as the number 3, which is at most 4.
        // It expects 5 to exceed 4, and a Date, which is no number, to violate.
        passes(maxCpus, "3");
        violates(maxCpus, 5);
        violates(maxCpus, new Date());
        CompareLimitation exact = new CompareLimitation("N", "", 2, CompareLimitation.EQUAL_TO);
        passes(exact, 2);
        violates(exact, 3);
    }

    @Test
    public void datesCompareByMode() {
        Date expiry = new Date(System.currentTimeMillis() + 60000L);
        // LESS_THAN is strict. Now is before an expiry one minute ahead and passes, while the
        // expiry itself equals the limit and violates.
        CompareLimitation before = new CompareLimitation("EXPIRY DATE", "", expiry, CompareLimitation.LESS_THAN);
        passes(before, new Date());
        violates(before, expiry);
        violates(before, "not a date");
    }

    @Test
    public void stringsMatchIgnoringCaseOrByContaining() {
        CompareLimitation host = new CompareLimitation("ALLOWED HOSTNAME", "", "alpha", CompareLimitation.EQUAL_TO);
        // EQUAL_TO on strings is expected to ignore case and to accept an actual value that
        // contains the licensed one, so "alpha-2" passes and "betagamma" does not.
        passes(host, "ALPHA");
        passes(host, "alpha-2");
        violates(host, "betagamma");
    }

    @Test
    public void theSystemValidatorChecksTheNamedProduct() {
        Map<String, Limitation> limitations = new HashMap<String, Limitation>();
        limitations.put(LicenseConstants.ALLOWED_HOST_IDENTIFIER,
                new CompareLimitation(LicenseConstants.ALLOWED_HOST_IDENTIFIER, "", "host", CompareLimitation.EQUAL_TO));
        limitations.put(LicenseConstants.EXPIRY_DATE_IDENTIFIER, new CompareLimitation(
                LicenseConstants.EXPIRY_DATE_IDENTIFIER, "", new Date(0L), CompareLimitation.LESS_THAN));
        Map<String, Product> products = Collections.singletonMap("P",
                new Product("P", "5.3", "k", Collections.<String, Feature>emptyMap(), limitations));
        SystemInfo system = new SystemInfo(2L, "host");

        // A product name absent from the map returns without checking anything.
        new SystemValidator(products, system, "Other").validateProducts();
        try {
            // The host matches and no CPU limit is set, but the expiry at epoch 0 is not later
            // than now, so the date check, run last, throws.
            new SystemValidator(products, system, "P").validateProducts();
            fail("an expired product must not validate");
        } catch (LicenseViolationException expected) {
        }
    }
}

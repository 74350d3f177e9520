/*
 * Checks the StringUtils rules: isNotEmpty needs every argument non-empty and is false with none,
 * parseLong accepts surrounding spaces and an L suffix, and replace and stringEquals tolerate
 * null.
 */
package com.telmerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void isNotEmptyNeedsEveryValue() {
        assertTrue(StringUtils.isNotEmpty("a"));
        assertTrue(StringUtils.isNotEmpty("a", "b"));
        assertFalse(StringUtils.isNotEmpty("a", ""));
        // The explicit array passes one null element rather than a null array.
        assertFalse(StringUtils.isNotEmpty(new String[] {null}));
        // With no arguments the result is false, not true.
        assertFalse(StringUtils.isNotEmpty());
    }

    @Test
    public void parseLongTakesTheODataSuffix() {
        assertEquals(42L, StringUtils.parseLong("42L"));
        assertEquals(-7L, StringUtils.parseLong(" -7 "));
    }

    @Test(expected = NumberFormatException.class)
    public void parseLongRejectsText() {
        StringUtils.parseLong("abc");
    }

    @Test
    public void replaceAndEqualsAreNullSafe() {
        assertEquals("x/client/v2/content.svc", StringUtils.replace("x/content.svc", "content.svc", "client/v2/content.svc"));
        assertEquals(null, StringUtils.replace(null, "a", "b"));
        assertTrue(StringUtils.stringEquals(null, null));
        assertFalse(StringUtils.stringEquals("a", null));
    }
}

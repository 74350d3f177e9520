/*
 * Pins GenericVersion ordering and equality: parts compare as numbers, so 4.1.2 sits below 4.1.10,
 * a modifier m ranks below b, rc below none, and -SNAPSHOT above none.
 */
package com.jaldeza.context.api.types;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Versions parse, compare by part and modifier, coerce, and hash as they are equal.
 */
public class GenericVersionTest {

    @Test
    public void versionsCompareByPartsAndModifiers() {
        GenericVersion version = new GenericVersion("4.1.2");
        assertEquals(1, version.getMinorVersion());
        assertTrue(version.compareTo("4.1.10") < 0);
        assertTrue(new GenericVersion("4.1m1").compareTo("4.1b1") < 0);
        assertTrue(new GenericVersion("4.1rc2").compareTo("4.1") < 0);
        assertTrue(new GenericVersion("4.1-SNAPSHOT").compareTo("4.1") > 0);
        // The same double 4.25 yields minor 25 through coerce but 3 through the constructor, so
        // the two entry points are expected to read a double differently.
        assertEquals(25, version.coerce(4.25).getMinorVersion());
        assertEquals(3, new GenericVersion(4.25).getMinorVersion());

        Set<GenericVersion> versions = new HashSet<>();
        versions.add(new GenericVersion("4"));
        assertEquals(new GenericVersion("4"), new GenericVersion("4.0"));
        assertTrue(versions.contains(new GenericVersion("4.0")));
    }
}

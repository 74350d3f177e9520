/*
 * Checks that ODataVersion orders parts numerically and modifiers b below rc below none, exposes
 * the incremental modifier after coerce, and treats "4" and 4.0.0 as equal for hashing, as
 * GenericVersion does in those cases.
 */
package com.jaldeza.context.odata.model;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The OData copy of the version type compares and hashes as the generic one.
 */
public class ODataVersionTest {

    @Test
    public void versionsCompareByPartsAndModifiersAndHashAsTheyAreEqual() {
        assertTrue(new ODataVersion("16.5").compareTo("16.10") < 0);
        assertTrue(new ODataVersion("2.0b3").compareTo("2.0rc1") < 0);
        assertTrue(new ODataVersion("2.0rc1").compareTo(new ODataVersion(2, 0)) < 0);
        assertEquals("SNAPSHOT", new ODataVersion().coerce("1.2.3-SNAPSHOT").getIncrementalVersionModifier());

        Set<ODataVersion> versions = new HashSet<>();
        versions.add(new ODataVersion("4"));
        assertTrue(versions.contains(new ODataVersion(4, 0, 0)));
    }
}

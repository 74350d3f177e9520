/*
 * Parses and formats TCM URIs. It checks the id fields, that a missing item type reads as 16 and
 * is left out again when formatted, and that a version may follow. Malformed or non-tcm strings
 * must raise ParseException.
 */
package com.telmerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;

import org.junit.Test;

public class TCMURITest {

    @Test
    public void parsesAndFormatsTheTcmForms() throws ParseException {
        TCMURI page = new TCMURI("tcm:5-123-64");
        assertEquals(5, page.getPublicationId());
        assertEquals(123, page.getItemId());
        assertEquals(64, page.getItemType());
        assertEquals("tcm:5-123-64", page.toString());

        TCMURI component = new TCMURI("tcm:5-123");
        assertEquals(16, component.getItemType());
        assertEquals("tcm:5-123", component.toString());
        // A two-part URI equals its explicit form with type 16.
        assertEquals(component, new TCMURI("tcm:5-123-16"));

        assertEquals("tcm:0-7-1", new TCMURI(0, 7, 1, 0).toString());
        assertEquals(3, new TCMURI("tcm:5-123-64-3").getVersion());
    }

    @Test
    public void rejectsMalformedUris() {
        // Covers null, a missing namespace, too few and too many parts, a non-numeric item id and
        // another namespace.
        for (String uri : new String[] {null, "5-123", "tcm:5", "tcm:5-x-16", "tcm:1-2-3-4-5", "abc:1-2"}) {
            try {
                new TCMURI(uri);
                fail("Parsed " + uri);
            } catch (ParseException expected) {
                // the URI is not a TCM URI
            }
        }
    }
}

/*
 * Checks that LiveAttributes lists only the live attributes of the engine that TestSettings
 * provides, in their listed order. It also checks the first value of the second attribute.
 */
package com.telmerex.smarttarget.attributes;

import static org.junit.Assert.assertEquals;

import com.telmerex.smarttarget.utils.TestSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The attributes of the merchandising engine (its stand-in's attributes.xml) that are live.
 */
public class LiveAttributesTest {

    @Test
    public void onlyTheLiveAttributesAreListed() throws Exception {
        // The engine must be running before the attributes are fetched.
        TestSettings.engine();
        Attributes attributes = LiveAttributes.getLiveAttributes();

        List<String> names = new ArrayList<String>();
        for (Attribute attribute : attributes) {
            names.add(attribute.getId() + ":" + attribute.getType());
        }
        // List equality makes the order part of the check, and "id:type" covers both fields in one
        // comparison.
        assertEquals(Arrays.asList("componentname:text", "schemaid:list"), names);
        AttributeValue value = attributes.get(1).getValues().get(0);
        // The value id is the URI with ':' and '-' replaced by '_': tcm:5-100-8 becomes
        // tcm_5_100_8.
        assertEquals("tcm_5_100_8=tcm:5-100-8", value.getId() + "=" + value.getValue());
    }
}

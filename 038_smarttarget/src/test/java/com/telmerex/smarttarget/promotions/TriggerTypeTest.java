/*
 * Creates, labels, reads, extends and deletes a trigger type in the engine. find scans the listed
 * trigger types by name and returns null when none matches. The test adds Colour with values red
 * and blue, sets their labels, and checks that the fields and labelled values read back in order,
 * and that the region and active-period scope types exist. It then adds a third value and saves.
 * Finally it deletes Colour and checks that it is gone and that a second delete reports false.
 */
package com.telmerex.smarttarget.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.triggers.TriggerTypesHelper;
import com.telmerex.smarttarget.utils.LocalizationHelper;
import com.telmerex.smarttarget.utils.TestSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Trigger types and the labels of their values, kept by the merchandising engine (its stand-in).
 */
public class TriggerTypeTest {

    /**
     * Linear scan over every trigger type; no match gives null.
     */
    private static TriggerType find(String name) throws Exception {
        for (TriggerType triggerType : TriggerType.getTriggerTypes()) {
            if (triggerType.getName().equals(name)) {
                return triggerType;
            }
        }
        return null;
    }

    @Test
    public void triggerTypesAndTheLabelsOfTheirValuesRoundTrip() throws Exception {
        TestSettings.engine();
        TriggerTypesHelper helper = new TriggerTypesHelper();
        assertTrue(helper.addTriggerType(helper.createTriggerType("Colour", "text", "colour", Arrays.asList("red", "blue"))));
        Map<String, String> labels = new HashMap<String, String>();
        labels.put("red", "Red");
        labels.put("blue", "Deep blue");
        assertTrue(new LocalizationHelper().addTriggerTypeLabels("Colour", labels));

        TriggerType colour = find("Colour");
        assertEquals("colour", colour.getUrlParam());
        assertEquals("text", colour.getBaseType());
        assertTrue(colour.isMultiSelect());
        List<String> values = new ArrayList<String>();
        for (TriggerTypeValue value : colour.getValues()) {
            values.add(value.getValue() + "=" + value.getLocalizedValue());
        }
        // Each value is read with its label, in the order the values were created.
        assertEquals(Arrays.asList("red=Red", "blue=Deep blue"), values);
        // The scope trigger types are there too, created when they were missing.
        assertEquals("st_region", find(TriggerType.REGION_SCOPE_TRIGGER_NAME).getUrlParam());
        assertTrue(find(TriggerType.REGION_SCOPE_TRIGGER_NAME).getValues().containsValue("Sidebar"));
        assertTrue(helper.isTriggerTypeUrlParamDefined(helper.getTriggerTypes(), "st_active_period"));

        TriggerTypeValues more = colour.getValues();
        // green gets no label; only its value is checked after the save.
        more.add(new TriggerTypeValue("green", null));
        colour.setTriggerTypeValues(more);
        colour.save();
        assertEquals(Arrays.asList("red", "blue", "green"), helper.getTriggerType("Colour").getListOfValues().getValues());

        assertTrue(helper.deleteTriggerType("Colour"));
        assertNull(helper.getTriggerType("Colour"));
        // Deleting a type that no longer exists returns false instead of failing.
        assertFalse(helper.deleteTriggerType("Colour"));
    }
}

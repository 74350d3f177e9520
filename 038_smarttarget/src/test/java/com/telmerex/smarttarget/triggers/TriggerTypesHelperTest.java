package com.telmerex.smarttarget.triggers;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TriggerTypesHelperTest {

    @Test
    public void aCallThatFailsReportsFalse() {
        // The engine has no "Segments" trigger type (or does not answer), so the call fails.
        assertFalse(new TriggerTypesHelper().deleteTriggerType("Segments", 2000));
    }
}

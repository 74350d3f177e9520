package com.telmerex.smarttarget.triggers;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TriggerTypesHelperTest {

    @Test
    public void aCallThatFailsReportsFalse() {
        // No trigger types URL is configured, so the call fails.
        assertFalse(new TriggerTypesHelper().deleteTriggerType("Segments", 2000));
    }
}

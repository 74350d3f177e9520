package com.telmerex.smarttarget.utils;

import java.util.Map;

/**
 * defines a structure with 2 maps for localization results.
 * getLocalizedTriggerTypeValues returns the localized trigger values.
 * getLocalizedTriggerTypeNames returns the localized trigger names.
 */
public class LocalizationResults
{
    /**
     * Values map trigger type to (value to label); names map trigger type to its label. Both stay
     * null until set.
     */
    private Map<String, Map<String, String>> localizedTriggerTypeValues;
    private Map<String, String>             localizedTriggerTypeNames;

    public Map<String, Map<String, String>> getLocalizedTriggerTypeValues() {
        return localizedTriggerTypeValues;
    }

    public void setLocalizedTriggerTypeValues(Map<String, Map<String, String>> localizedTriggerTypeValues) {
        this.localizedTriggerTypeValues = localizedTriggerTypeValues;
    }

    public Map<String, String> getLocalizedTriggerTypeNames() {
        return localizedTriggerTypeNames;
    }

    public void setLocalizedTriggerTypeNames(Map<String, String> localizedTriggerTypeNames) {
        this.localizedTriggerTypeNames = localizedTriggerTypeNames;
    }
}

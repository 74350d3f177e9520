/*
 * Represents one analytics result row: its experiment dimensions, time dimensions, a free-form map
 * of extra dimensions, and two integer counts for variant views and conversions. The constructor
 * creates all three dimension holders and there are no setters for them, so the getters never
 * return null and callers fill the returned objects in place. hasEqualDimensions decides whether
 * two rows describe the same dimension combination while ignoring the counts, and
 * AnalyticsResults.getExistingRowWithSameDimensions relies on it to look up a matching row.
 */
package com.telmerex.smarttarget.analytics.results;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsResultsRow {
    private AnalyticsResultsExperimentDimensions experimentDimensions;
    private AnalyticsResultsTimeDimensions timeDimensions;
    /**
     * Keys are dimension names chosen by the caller; the map itself is returned, so entries are
     * added through getExtraDimensions.
     */
    private Map<String, String> extraDimensions;
    /**
     * Both counts default to zero and take no part in hasEqualDimensions.
     */
    private int variantViews;
    private int variantConversions;

    public AnalyticsResultsRow() {
        this.experimentDimensions = new AnalyticsResultsExperimentDimensions();
        this.timeDimensions = new AnalyticsResultsTimeDimensions();
        this.extraDimensions = new HashMap<String, String>();
    }

    public AnalyticsResultsExperimentDimensions getExperimentDimensions() {
        return experimentDimensions;
    }

    public AnalyticsResultsTimeDimensions getTimeDimensions() {
        return timeDimensions;
    }

    public Map<String, String> getExtraDimensions() {
        return extraDimensions;
    }

    public int getVariantViews() {
        return variantViews;
    }

    public void setVariantViews(int value) {
        variantViews = value;
    }

    public int getVariantConversions() {
        return variantConversions;
    }

    public void setVariantConversions(int value) {
        variantConversions = value;
    }

    /**
     * Compares in a fixed order and returns false at the first mismatch: the eight experiment
     * dimensions, then the five time dimensions, then the extra map. Passing null for row throws
     * NullPointerException at the first access.
     */
    public boolean hasEqualDimensions(AnalyticsResultsRow row) {
        // Experiment dimensions
        if (!equalDimension(this.getExperimentDimensions()
                            .getExperimentId(),
                            row.getExperimentDimensions()
                            .getExperimentId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getPublicationId(),
                            row.getExperimentDimensions()
                            .getPublicationId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getPublicationTargetId(),
                            row.getExperimentDimensions()
                            .getPublicationTargetId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getPageId(),
                            row.getExperimentDimensions()
                            .getPageId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getRegion(),
                            row.getExperimentDimensions()
                            .getRegion())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getComponentId(),
                            row.getExperimentDimensions()
                            .getComponentId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getComponentTemplateId(),
                            row.getExperimentDimensions()
                            .getComponentTemplateId())) {
            return false;
        }
        if (!equalDimension(this.getExperimentDimensions()
                            .getChosenVariant(),
                            row.getExperimentDimensions()
                            .getChosenVariant())) {
            return false;
        }

        // Time dimensions
        if (!equalDimension(this.getTimeDimensions()
                            .getYear(),
                            row.getTimeDimensions()
                            .getYear())) {
            return false;
        }
        if (!equalDimension(this.getTimeDimensions()
                            .getMonth(),
                            row.getTimeDimensions()
                            .getMonth())) {
            return false;
        }
        if (!equalDimension(this.getTimeDimensions()
                            .getWeek(),
                            row.getTimeDimensions()
                            .getWeek())) {
            return false;
        }

        if (!equalDimension(this.getTimeDimensions()
                            .getDay(),
                            row.getTimeDimensions()
                            .getDay())) {
            return false;
        }
        
        if (!equalDimension(this.getTimeDimensions()
                            .getHour(),
                            row.getTimeDimensions()
                            .getHour())) {
            return false;
        }
                
        // Extra dimensions
        if (this.getExtraDimensions().size() != row.getExtraDimensions().size()) {
            return false;
        }

        for (Map.Entry<String, String> entry : this.getExtraDimensions().entrySet()) {
            String value = entry.getValue();
            // Looked up with get, so a key absent from row yields null and matches only a null
            // value on this side.
            String rowValue = row.getExtraDimensions().get(entry.getKey());
            if (!equalDimension(value, rowValue)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Two nulls are equal and a single null differs; otherwise the toString forms are compared, so
     * values of different types match when their text does, such as Integer 5 and String "5".
     */
    private boolean equalDimension(Object expectedValue, Object value) {
        if (expectedValue == null && value == null) {
            return true;
        }

        if (expectedValue == null || value == null) {
            return false;
        }

        expectedValue = expectedValue.toString();
        value = value.toString();
        return expectedValue.equals(value);
    }
}

/*
 * Collects analytics result rows together with a list of column names; rows are matched by their
 * dimensions, never by their counts.
 */
package com.telmerex.smarttarget.analytics.results;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsResults {
    private List<String> columns = new ArrayList<String>();
    private List<AnalyticsResultsRow> rows = new ArrayList<AnalyticsResultsRow>();

    public List<String> getColumns() {
        return columns;
    }

    public List<AnalyticsResultsRow> getRows() {
        return rows;
    }

    /**
     * Linear scan that returns the first stored row whose dimensions equal those of row, or null
     * when none match or the list is empty.
     */
    public AnalyticsResultsRow getExistingRowWithSameDimensions(AnalyticsResultsRow row) {
        for (AnalyticsResultsRow existingRow : getRows()) {
            if (existingRow.hasEqualDimensions(row)) {
                return existingRow;
            }
        }

        return null;
    }
}

/*
 * An AnalyticsManager for tests that keeps every tracked view and otherwise does nothing.
 * Conversions are dropped. Custom dimension names and the statistics filter come back as fresh
 * default instances. Statistics queries return an empty AnalyticsResults whatever the dates,
 * dimensions, filters or paging.
 */
package com.telmerex.smarttarget.analytics;

import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The analytics provider of the tests (named in the test configuration): it records the tracked views.
 * The statistics of experiments are tested with the analytics stand-in (stubs/analytics).
 */
public class RecordingAnalyticsManager extends AnalyticsManager {

    /**
     * Static and public, so a test can read it even when the code under test creates its own
     * manager instance. Nothing here clears it, so views accumulate across tests in the same JVM.
     */
    public static final List<ExperimentDimensions> views = new ArrayList<ExperimentDimensions>();

    @Override
    public CustomDimensionNames getCustomDimensions() {
        // An anonymous subclass with no overrides, so every name is whatever CustomDimensionNames
        // itself provides.
        return new CustomDimensionNames() {
        };
    }

    @Override
    public StatisticsFilter getStatisticsFilter() {
        return new StatisticsFilter();
    }

    @Override
    public void trackView(ExperimentDimensions trackData, Map<String, String> metaData) {
        // Stores the given object itself; the metadata is ignored.
        views.add(trackData);
    }

    @Override
    public void trackConversion(ExperimentDimensions trackData, Map<String, String> metaData) {
    }

    @Override
    protected AnalyticsResults getStatisticsResults(Date fromDate, Date toDate, StatisticsExperimentDimensions experimentDimensions,
                                                    StatisticsTimeDimensions timeDimensions, List<String> extraDimensions,
                                                    StatisticsFilters filters, int startIndex, int maxItems) {
        // All arguments, including startIndex and maxItems, are ignored.
        return new AnalyticsResults();
    }
}

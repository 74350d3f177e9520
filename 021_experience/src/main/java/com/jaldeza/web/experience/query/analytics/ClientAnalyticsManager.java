/*
 * Sends view and conversion tracking events to the query service; the statistics and custom
 * dimension lookups are not served here. trackView and trackConversion differ only in the event
 * type string they pass to one private helper. That helper serializes the metadata, quotes and
 * escapes each value, and performs an action import named TrackEventActionImport through the
 * shared query service client. A false reply is logged, not thrown.
 */
package com.jaldeza.web.experience.query.analytics;

import com.jaldeza.odata.client.ActionImportClientQuery;
import com.jaldeza.web.experience.client.impl.ClientProvider;
import com.jaldeza.web.experience.util.SerializationUtil;
import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.CustomDimensionNames;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientAnalyticsManager extends AnalyticsManager {
    private static final Logger LOG = LoggerFactory.getLogger(ClientAnalyticsManager.class);

    @Override
    public CustomDimensionNames getCustomDimensions() {
        // Only logs an error and returns null, as do getStatisticsFilter and getStatisticsResults,
        // so callers must handle a null result.
        LOG.error("getCustomDimensions is not implemented in Query Service.");

        return null;
    }

    @Override
    public StatisticsFilter getStatisticsFilter() {
        LOG.error("getStatisticsFilter is not implemented in Query Service.");

        return null;
    }

    @Override
    public void trackView(ExperimentDimensions experimentDimensions, Map<String, String> metaData) {
        executeTrackEventAction("View", experimentDimensions, metaData);
    }

    @Override
    public void trackConversion(ExperimentDimensions experimentDimensions, Map<String, String> metaData) {
        executeTrackEventAction("Conversion", experimentDimensions, metaData);
    }

    private void executeTrackEventAction(String eventType, ExperimentDimensions experimentDimensions, Map<String, String> metaData) {
        // Null or empty metadata is sent as an empty quoted string rather than left out, so the
        // action always gets all three parameters.
        String serializedMetaData = "";

        if (metaData != null && !metaData.isEmpty()) {
            serializedMetaData = SerializationUtil.getInstance().serializeMetaDataMap(metaData);
        }

        LOG.debug("Performing TrackEventAction for event {} ", eventType);
        // Each value is wrapped in double quotes. The two serialized strings are escaped first so
        // that quotes inside them do not end the literal early. experimentDimensions is
        // dereferenced here and must not be null.
        ActionImportClientQuery.Builder actionBuilder = new ActionImportClientQuery.Builder()
                .withReturnType(Boolean.class)
                .withActionName("TrackEventActionImport")
                .withActionParameter("EventType", "\"" + eventType + "\"")
                .withActionParameter("ExperimentDimensions", "\"" + escapeDoubleQuotes(experimentDimensions.serialize()) + "\"")
                .withActionParameter("MetaData", "\"" + escapeDoubleQuotes(serializedMetaData) + "\"");

        // The reply is turned into text and parsed, so only a value whose text is "true", ignoring
        // case, counts as success. A null reply becomes "null" and reads as false, so the unboxing
        // below never meets null.
        Boolean success = Boolean.valueOf(String.valueOf(ClientProvider.getInstance().getQueryServiceClient().performAction(actionBuilder.build())));
        if (!success) {
            LOG.error("Track {} operation on query service failed.", eventType);
        }
    }

    @Override
    protected AnalyticsResults getStatisticsResults(Date startDate, Date endDate, StatisticsExperimentDimensions experimentDimensions, StatisticsTimeDimensions timeDimensions, List<String> extraDimensions, StatisticsFilters filters, int startIndex, int maxItems) throws Exception {
        LOG.error("getStatisticsResults is not implemented in Query Service.");

        return null;
    }

    /**
     * Backslashes are doubled before quotes are escaped, because the other order would double the
     * backslash added before each quote. Example: a"b\c becomes a\"b\\c.
     */
    private static String escapeDoubleQuotes(String source) {
        return source.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
    }
}

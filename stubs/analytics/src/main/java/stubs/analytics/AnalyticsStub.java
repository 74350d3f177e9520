package stubs.analytics;

import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.CustomDimensionNames;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.results.AnalyticsResultsRow;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilterOperator;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.time.DateUtils;

/**
 * Stand-in for the analytics service that experiments are tracked to and whose statistics decide their
 * winner: the analytics class of smarttarget_conf.xml
 * ({@code <Analytics implementationClass="stubs.analytics.AnalyticsStub"/>}). It keeps the views and
 * conversions tracked in this JVM, in memory, with the time they were tracked, and answers statistics from
 * them: the views and conversions of the events from the first to the last day asked for that pass all
 * filters (Equals, combined with AND, on the custom dimensions dimension1 to dimension8), counted per
 * publication, chosen variant and day as asked. Other breakdowns, extra dimensions and paging are not kept.
 */
public class AnalyticsStub extends AnalyticsManager {

    private static final List<Event> EVENTS = new ArrayList<Event>();

    @Override
    public CustomDimensionNames getCustomDimensions() {
        return new CustomDimensionNames() {
        };
    }

    @Override
    public StatisticsFilter getStatisticsFilter() {
        return new StatisticsFilter();
    }

    @Override
    public void trackView(ExperimentDimensions trackData, Map<String, String> metaData) {
        track(trackData, false);
    }

    @Override
    public void trackConversion(ExperimentDimensions trackData, Map<String, String> metaData) {
        track(trackData, true);
    }

    private void track(ExperimentDimensions dimensions, boolean conversion) {
        CustomDimensionNames names = getCustomDimensions();
        Event event = new Event();
        event.conversion = conversion;
        event.dimensions.put(names.getExperimentId(), dimensions.getExperimentId());
        event.dimensions.put(names.getPublicationTargetId(), dimensions.getPublicationTargetId());
        event.dimensions.put(names.getPublicationId(), dimensions.getPublicationId());
        event.dimensions.put(names.getPageId(), dimensions.getPageId());
        event.dimensions.put(names.getRegion(), dimensions.getRegion());
        event.dimensions.put(names.getComponentId(), dimensions.getComponentId());
        event.dimensions.put(names.getComponentTemplateId(), dimensions.getComponentTemplateId());
        event.dimensions.put(names.getChosenVariant(), String.valueOf(dimensions.getChosenVariant()));
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    @Override
    protected AnalyticsResults getStatisticsResults(Date fromDate, Date toDate, StatisticsExperimentDimensions experimentDimensions,
                                                    StatisticsTimeDimensions timeDimensions, List<String> extraDimensions,
                                                    StatisticsFilters filters, int startIndex, int maxResults) {
        CustomDimensionNames names = getCustomDimensions();
        Date firstDay = DateUtils.truncate(fromDate, Calendar.DATE);
        Date lastDay = DateUtils.truncate(toDate, Calendar.DATE);
        AnalyticsResults results = new AnalyticsResults();
        synchronized (EVENTS) {
            for (Event event : EVENTS) {
                Date day = DateUtils.truncate(event.time, Calendar.DATE);
                if (day.before(firstDay) || day.after(lastDay) || !passes(event, filters)) {
                    continue;
                }
                AnalyticsResultsRow row = new AnalyticsResultsRow();
                if (experimentDimensions.isPerPublicationId()) {
                    row.getExperimentDimensions().setPublicationId(event.dimensions.get(names.getPublicationId()));
                }
                if (experimentDimensions.isPerChosenVariant()) {
                    row.getExperimentDimensions().setChosenVariant(event.dimensions.get(names.getChosenVariant()));
                }
                if (timeDimensions.isPerDay()) {
                    row.getTimeDimensions().setDay(day);
                }
                AnalyticsResultsRow existing = results.getExistingRowWithSameDimensions(row);
                if (existing == null) {
                    results.getRows().add(row);
                    existing = row;
                }
                if (event.conversion) {
                    existing.setVariantConversions(existing.getVariantConversions() + 1);
                } else {
                    existing.setVariantViews(existing.getVariantViews() + 1);
                }
            }
        }
        return results;
    }

    private static boolean passes(Event event, StatisticsFilters filters) {
        for (StatisticsFilter filter : filters) {
            if (filter.getOperator() != StatisticsFilterOperator.Equals || !filters.isCombineFilterUsingAnd()) {
                throw new UnsupportedOperationException("Only Equals filters combined with AND are answered");
            }
            if (!Objects.equals(filter.getOperand(), event.dimensions.get(filter.getName()))) {
                return false;
            }
        }
        return true;
    }

    private static final class Event {
        private final Date time = new Date();
        private final Map<String, String> dimensions = new HashMap<String, String>();
        private boolean conversion;
    }
}

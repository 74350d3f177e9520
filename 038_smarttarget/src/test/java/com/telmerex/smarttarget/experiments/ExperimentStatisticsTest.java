package com.telmerex.smarttarget.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.analytics.RecordingAnalyticsManager;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.results.AnalyticsResultsRow;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.experiments.statistics.Day;
import com.telmerex.smarttarget.experiments.statistics.Variant;
import com.telmerex.smarttarget.experiments.statistics.Variants;
import com.telmerex.smarttarget.promotions.ActionItem;
import com.telmerex.smarttarget.promotions.Trigger;
import com.telmerex.smarttarget.promotions.TriggerType;
import com.telmerex.smarttarget.utils.TcmUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

/**
 * The statistics of a two-variant experiment, from the rows of the configured analytics provider
 * (the tests' RecordingAnalyticsManager): the chi-square winner and the views per day.
 */
public class ExperimentStatisticsTest {

    private static Experiment experiment() throws Exception {
        Experiment experiment = new Experiment();
        experiment.setId("0b7c8a2e-5f4e-4a3b-9c1d-2e6f7a8b9c0d");
        experiment.setPublicationTargetId("tcm:0-3-65537");
        experiment.setStartDate(new GregorianCalendar(2024, 2, 1).getTime());
        experiment.setEndDate(new GregorianCalendar(2024, 2, 3).getTime());
        experiment.getScopeTriggers().add(new Trigger(TriggerType.PUBLICATION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList("tcm:0-5-1")));
        experiment.getAction().getItems().add(new ActionItem(new TcmUri("tcm:5-30"), new TcmUri("tcm:5-40-32")));
        experiment.getAction().getItems().add(new ActionItem(new TcmUri("tcm:5-31"), new TcmUri("tcm:5-40-32")));
        return experiment;
    }

    private static AnalyticsResultsRow row(int variant, int views, int conversions, Integer day) throws Exception {
        AnalyticsResultsRow row = new AnalyticsResultsRow();
        row.getExperimentDimensions().setPublicationId("tcm:0-5-1");
        row.getExperimentDimensions().setChosenVariant(String.valueOf(variant));
        if (day != null) {
            row.getTimeDimensions().setDay(new GregorianCalendar(2024, 2, day, 14, 30).getTime());
        }
        row.setVariantViews(views);
        row.setVariantConversions(conversions);
        return row;
    }

    private static AnalyticsResults rows(AnalyticsResultsRow... rows) {
        AnalyticsResults results = new AnalyticsResults();
        results.getRows().addAll(Arrays.asList(rows));
        return results;
    }

    @Test
    public void theVariantWithClearlyMoreConversionsWins() throws Exception {
        Experiment experiment = experiment();
        RecordingAnalyticsManager.statistics = rows(row(0, 2000, 150, null), row(1, 2000, 300, null));
        experiment.loadStatistics();

        Variants variants = experiment.getStatistics().getPublications().get(0).getVariants();
        assertFalse(variants.get(0).isWinner());
        assertTrue(variants.get(1).isWinner());
        assertEquals("tcm:5-31", variants.get(1).getComponentId());
        assertEquals(0.0156, variants.get(1).getErrorMargin(), 0.0001);
        List<String> filters = new ArrayList<String>();
        for (StatisticsFilter filter : RecordingAnalyticsManager.filters) {
            filters.add(filter.getName() + " " + filter.getOperator() + " " + filter.getOperand());
        }
        assertEquals(Arrays.asList("dimension1 Equals 0b7c8a2e-5f4e-4a3b-9c1d-2e6f7a8b9c0d", "dimension2 Equals tcm:0-3-65537"), filters);
        String xml = experiment.getStatistics().serialize();
        assertTrue(xml, xml.contains("<Conversions>300</Conversions><ErrorMargin>0.0156493450342178") && xml.contains("<Index>1</Index><Views>2000</Views><Winner>true</Winner>"));

        // Too few conversions, or a difference that is not significant, name no winner.
        RecordingAnalyticsManager.statistics = rows(row(0, 200, 15, null), row(1, 200, 30, null));
        experiment.loadStatistics();
        assertFalse(experiment.getStatistics().getPublications().get(0).getVariants().get(1).isWinner());
        RecordingAnalyticsManager.statistics = rows(row(0, 2000, 280, null), row(1, 2000, 300, null));
        experiment.loadStatistics();
        assertFalse(experiment.getStatistics().getPublications().get(0).getVariants().get(1).isWinner());
    }

    @Test
    public void theViewsOfEachVariantAddUpDayByDay() throws Exception {
        Experiment experiment = experiment();
        RecordingAnalyticsManager.statistics = rows(row(0, 5, 1, 1), row(0, 7, 2, 3), row(1, 4, 0, 2));
        experiment.loadStatisticsPerDay(new TcmUri("tcm:0-5-1"), experiment.getStartDate(), experiment.getEndDate());

        List<String> days = new ArrayList<String>();
        for (Variant variant : experiment.getStatistics().getPublications().get(0).getVariants()) {
            for (Day day : variant.getDays()) {
                days.add(variant.getIndex() + ": " + day.getViews() + "/" + day.getCumulativeViews() + " " + day.getConversions() + "/" + day.getCumulativeConversions());
            }
        }
        assertEquals(Arrays.asList("0: 5/5 1/1", "0: 0/5 0/1", "0: 7/12 2/3", "1: 0/0 0/0", "1: 4/4 0/0", "1: 0/4 0/0"), days);
    }
}

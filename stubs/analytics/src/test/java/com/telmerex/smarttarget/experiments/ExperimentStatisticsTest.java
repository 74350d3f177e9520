package com.telmerex.smarttarget.experiments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.experiments.statistics.Day;
import com.telmerex.smarttarget.experiments.statistics.Variant;
import com.telmerex.smarttarget.experiments.statistics.Variants;
import com.telmerex.smarttarget.promotions.ActionItem;
import com.telmerex.smarttarget.promotions.Trigger;
import com.telmerex.smarttarget.promotions.TriggerType;
import com.telmerex.smarttarget.utils.TcmUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The statistics of a two-variant experiment from the views and conversions tracked to the configured
 * analytics provider (the analytics stand-in, named in the test's smarttarget_conf.xml): the chi-square
 * winner and the views per day.
 */
public class ExperimentStatisticsTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static Experiment experiment(String id) throws Exception {
        Experiment experiment = new Experiment();
        experiment.setId(id);
        experiment.setPublicationTargetId("tcm:0-3-65537");
        experiment.setStartDate(new Date(System.currentTimeMillis() - DAY));
        experiment.setEndDate(new Date(System.currentTimeMillis() + DAY));
        experiment.getScopeTriggers().add(new Trigger(TriggerType.PUBLICATION_SCOPE_TRIGGER_NAME, false, "eq", Arrays.asList("tcm:0-5-1")));
        experiment.getAction().getItems().add(new ActionItem(new TcmUri("tcm:5-30"), new TcmUri("tcm:5-40-32")));
        experiment.getAction().getItems().add(new ActionItem(new TcmUri("tcm:5-31"), new TcmUri("tcm:5-40-32")));
        return experiment;
    }

    private static void track(String experimentId, String publicationTargetId, int variant, int views, int conversions) throws Exception {
        ExperimentDimensions dimensions = new ExperimentDimensions();
        dimensions.setExperimentId(experimentId);
        dimensions.setPublicationTargetId(publicationTargetId);
        dimensions.setPublicationId("tcm:0-5-1");
        dimensions.setChosenVariant(variant);
        AnalyticsManager manager = AnalyticsManager.getConfiguredAnalyticsManager();
        for (int i = 0; i < views; i++) {
            manager.trackView(dimensions, null);
        }
        for (int i = 0; i < conversions; i++) {
            manager.trackConversion(dimensions, null);
        }
    }

    private static Variants variants(String experimentId) throws Exception {
        Experiment experiment = experiment(experimentId);
        experiment.loadStatistics();
        return experiment.getStatistics().getPublications().get(0).getVariants();
    }

    @Test
    public void theVariantWithClearlyMoreConversionsWins() throws Exception {
        track("clear", "tcm:0-3-65537", 0, 2000, 150);
        track("clear", "tcm:0-3-65537", 1, 2000, 300);
        track("clear", "tcm:0-4-65537", 0, 2000, 900);

        Experiment experiment = experiment("clear");
        experiment.loadStatistics();
        Variants variants = experiment.getStatistics().getPublications().get(0).getVariants();
        assertFalse(variants.get(0).isWinner());
        assertTrue(variants.get(1).isWinner());
        assertEquals("tcm:5-31", variants.get(1).getComponentId());
        assertEquals(0.0156, variants.get(1).getErrorMargin(), 0.0001);
        String xml = experiment.getStatistics().serialize();
        assertTrue(xml, xml.contains("<Conversions>300</Conversions><ErrorMargin>0.0156493450342178") && xml.contains("<Index>1</Index><Views>2000</Views><Winner>true</Winner>"));

        // Too few conversions, or a difference that is not significant, name no winner.
        track("few", "tcm:0-3-65537", 0, 200, 15);
        track("few", "tcm:0-3-65537", 1, 200, 30);
        assertFalse(variants("few").get(1).isWinner());
        track("close", "tcm:0-3-65537", 0, 2000, 280);
        track("close", "tcm:0-3-65537", 1, 2000, 300);
        assertFalse(variants("close").get(1).isWinner());
    }

    @Test
    public void theViewsOfEachVariantAddUpDayByDay() throws Exception {
        track("daily", "tcm:0-3-65537", 0, 5, 1);
        track("daily", "tcm:0-3-65537", 1, 4, 0);
        Experiment experiment = experiment("daily");
        experiment.loadStatisticsPerDay(new TcmUri("tcm:0-5-1"), experiment.getStartDate(), experiment.getEndDate());

        List<String> days = new ArrayList<String>();
        for (Variant variant : experiment.getStatistics().getPublications().get(0).getVariants()) {
            for (Day day : variant.getDays()) {
                days.add(variant.getIndex() + ": " + day.getViews() + "/" + day.getCumulativeViews() + " " + day.getConversions() + "/" + day.getCumulativeConversions());
            }
        }
        // yesterday, today (when the views were tracked) and tomorrow
        assertEquals(Arrays.asList("0: 0/0 0/0", "0: 5/5 1/1", "0: 0/5 0/1", "1: 0/0 0/0", "1: 4/4 0/0", "1: 0/4 0/0"), days);
    }
}

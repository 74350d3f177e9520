/*
 * Models a promotion run as an experiment with a start and end date, and loads its analytics
 * results into a Statistics tree of publications, variants and, for the per-day load, days. The
 * date checks compare whole days through ExperimentCalendar. loadStatistics and
 * loadStatisticsPerDay build filters and dimensions for the configured AnalyticsManager, then hand
 * the result rows to the build methods. Those create one Variant per action item, matching rows by
 * the item's position against the chosen-variant column. Items with no matching row get
 * zero-filled variants or days, so every action item appears even without analytics data.
 */
package com.telmerex.smarttarget.experiments;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.CustomDimensionNames;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.results.AnalyticsResultsRow;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilterOperator;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;
import com.telmerex.smarttarget.entitymodel.promotions.Campaign;
import com.telmerex.smarttarget.experiments.statistics.Day;
import com.telmerex.smarttarget.experiments.statistics.Days;
import com.telmerex.smarttarget.experiments.statistics.Publication;
import com.telmerex.smarttarget.experiments.statistics.Publications;
import com.telmerex.smarttarget.experiments.statistics.Statistics;
import com.telmerex.smarttarget.experiments.statistics.Variant;
import com.telmerex.smarttarget.promotions.ActionItem;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.promotions.Promotion;
import com.telmerex.smarttarget.utils.DateTimeConverters;
import com.telmerex.smarttarget.utils.TcmUri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Experiment extends Promotion {
    private static final Logger LOG = LoggerFactory.getLogger(Experiment.class);

    /**
     * When true, both load methods stop right after resetting statistics to an empty object and
     * never contact the analytics manager.
     */
    protected static boolean unitTesting = false;

    private Date startDate;
    private Date endDate;
    
    /**
     * Replaced wholesale by each load call; it starts as an empty object, so getStatistics does
     * not return null even before any load.
     */
    private Statistics statistics = new Statistics();

    public Experiment() throws SmartTargetException {
    }

    public Experiment(Campaign campaign) throws SmartTargetException {
        super(campaign);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Reports true when today falls on or between the start and end days, both inclusive, ignoring
     * time of day; a missing date on either end gives false. For example, an experiment starting
     * on day 1 at 15:00 and ending on day 3 at 09:00 still counts as running at 23:00 on day 3.
     */
    public boolean isRunningExperiment() {

        if (startDate == null || endDate == null) {
            return false;
        }

        ExperimentCalendar calendarNow = new ExperimentCalendar();
        Date date = new Date();

        // The current time is passed through DateTimeConverters.addTimeZone before comparison, and
        // isFinishedExperiment does the same, so both checks read the clock the same way.
        date = DateTimeConverters.addTimeZone(date);
        calendarNow.setTime(date);

        ExperimentCalendar calendarStartDate = new ExperimentCalendar();
        ExperimentCalendar calendarEndDate = new ExperimentCalendar();
        calendarStartDate.setTime(startDate);
        calendarEndDate.setTime(endDate);

        return calendarNow.isBetween(calendarStartDate, calendarEndDate);
    }

    /**
     * True only once today is a later day than the end day, so on the end day itself it is false,
     * matching the inclusive end in isRunningExperiment. Missing dates also give false, so an
     * undated experiment is neither running nor finished.
     */
    public boolean isFinishedExperiment() {

        if (startDate == null || endDate == null) {
            return false;
        }

        ExperimentCalendar calendarNow = new ExperimentCalendar();
        Date date = new Date();

        date = DateTimeConverters.addTimeZone(date);
        calendarNow.setTime(date);

        ExperimentCalendar calendarEndDate = new ExperimentCalendar();
        calendarEndDate.setTime(endDate);
        return calendarNow.isAfter(calendarEndDate);

    }

    /**
     * Marks the saved metadata as an experiment and copies both dates, which stay null if they
     * were never set.
     */
    @Override
    protected void updateMetaDataBeforeSave(PromotionMetaData metaData) {
        metaData.setExperiment(true);
        metaData.setExperimentStartDate(startDate);
        metaData.setExperimentEndDate(endDate);
    }

    /**
     * Orders experiments by name ignoring case, which is the order Experiments.getExperiments
     * sorts into; ids and dates play no part.
     */
    @Override
    public int compareTo(Promotion o) {
        return getName().compareToIgnoreCase(o.getName());
    }

    /**
     * The startDate and endDate parameters shadow the fields, so the range queried here is the
     * caller's, not the experiment's own. Filters narrow the rows to this experiment, its
     * publication target and the one given publication. Rows are grouped per chosen variant and
     * per day.
     */
    public void loadStatisticsPerDay(TcmUri publicationId, Date startDate, Date endDate) throws SmartTargetException {
        LOG.info(String.format("Loading statistics per day for Experiment: '%s' and Publication: '%s', between '%s' and '%s'.", getId(), publicationId.toString(), startDate.toString(), endDate.toString()));

        // Reset first, so that if the analytics lookup below throws, callers see empty statistics
        // rather than the previous load's data.
        statistics = new Statistics();

        if (unitTesting) return;

        StatisticsFilters filters = new StatisticsFilters();
        
        StatisticsExperimentDimensions experimentDimensions = new StatisticsExperimentDimensions();
        StatisticsTimeDimensions timeDimensions = new StatisticsTimeDimensions();

        AnalyticsManager manager = AnalyticsManager.getConfiguredAnalyticsManager();
        CustomDimensionNames customDimensionNames = manager.getCustomDimensions();

        StatisticsFilter filterExperiment = manager.getStatisticsFilter();
        filterExperiment.setName(customDimensionNames.getExperimentId());
        filterExperiment.setOperand(getId());
        filterExperiment.setOperator(StatisticsFilterOperator.Equals);
        filters.add(filterExperiment);

        StatisticsFilter filterPublicationTargetId = manager.getStatisticsFilter();
        filterPublicationTargetId.setName(customDimensionNames.getPublicationTargetId());
        filterPublicationTargetId.setOperand(getPublicationTargetId());
        filterPublicationTargetId.setOperator(StatisticsFilterOperator.Equals);
        filters.add(filterPublicationTargetId);
        
        StatisticsFilter filterPublication = manager.getStatisticsFilter();
        filterPublication.setName(customDimensionNames.getPublicationId());
        filterPublication.setOperand(publicationId.toString());
        filterPublication.setOperator(StatisticsFilterOperator.Equals);
        filters.add(filterPublication);

        experimentDimensions.setPerChosenVariant(true);
        timeDimensions.setPerDay(true);

        AnalyticsResults analyticsResults = manager.getStatistics(startDate, endDate, experimentDimensions, timeDimensions, new ArrayList(), filters);
        statistics = buildStatisticsPerDayStructure(this, publicationId.toString(), analyticsResults, startDate, endDate);
    }

    /**
     * Loads totals over the experiment's own start and end fields, filtered only by experiment and
     * publication target. Rows are grouped per publication and chosen variant, and no per-day time
     * dimension is set, so each row covers the whole range for one publication and variant.
     */
    public void loadStatistics() throws SmartTargetException {
        LOG.info(String.format("Load summary statistics for Experiment: '%s'", getId()));

        statistics = new Statistics();

        if (unitTesting) return;

        AnalyticsManager manager = AnalyticsManager.getConfiguredAnalyticsManager();
        CustomDimensionNames customDimensionNames = manager.getCustomDimensions();

        StatisticsFilters filters = new StatisticsFilters();
        StatisticsFilter filterExperimentId = manager.getStatisticsFilter();
        filterExperimentId.setName(customDimensionNames.getExperimentId());
        filterExperimentId.setOperand(getId());
        filterExperimentId.setOperator(StatisticsFilterOperator.Equals);
        filters.add(filterExperimentId);

        StatisticsFilter filterPublicationTargetId = manager.getStatisticsFilter();
        filterPublicationTargetId.setName(customDimensionNames.getPublicationTargetId());
        filterPublicationTargetId.setOperand(getPublicationTargetId());
        filterPublicationTargetId.setOperator(StatisticsFilterOperator.Equals);
        filters.add(filterPublicationTargetId);
        
        StatisticsExperimentDimensions experimentDimensions = new StatisticsExperimentDimensions();
        experimentDimensions.setPerPublicationId(true);
        experimentDimensions.setPerChosenVariant(true);

        StatisticsTimeDimensions timeDimensions = new StatisticsTimeDimensions();
        AnalyticsResults results = manager.getStatistics(startDate, endDate, experimentDimensions, timeDimensions, new ArrayList(), filters);
        statistics = buildStatisticsStructure(this, manager, results);
    }

    /**
     * Builds one Publication per value of the publication scope trigger, in that order, each
     * holding one Variant per action item. A variant's index is its action item's position (the
     * first item is variant 0, the second variant 1), and this must line up with the
     * chosen-variant numbers in the analytics rows. Once a publication is filled, its variant list
     * is passed to calculateWinner.
     */
    private static Statistics buildStatisticsStructure(Experiment experiment, AnalyticsManager manager, AnalyticsResults results) throws SmartTargetException {
        Statistics statistics = new Statistics();
        statistics.setPublications(new Publications());
        List<String> scopePublications = experiment.getPublicationScopeTrigger().getValues();

        List<ActionItem> actionItems = experiment.getAction().getItems();

        for (String scopePublicatonId : scopePublications) {
            Publication publication = new Publication();
            publication.setId(scopePublicatonId);
            statistics.getPublications().add(publication);
            int index = 0;
            for (ActionItem actionItem : actionItems) {
                Variant variant = getVariantFromResults(results, actionItem, scopePublicatonId, index++);
                publication.getVariants().add(variant);
            }
            manager.calculateWinner(publication.getVariants());
        }

        return statistics;
    }

    /**
     * Scans all rows and returns the first one whose publication id matches ignoring case and
     * whose chosen variant equals variantIndex, so any later duplicate rows are ignored.
     * Integer.parseInt throws NumberFormatException on a non-numeric chosen variant, and that
     * propagates out of the load call. Component and template ids always come from the action
     * item, not the row, and a zero-valued variant is returned when no row matches.
     */
    private static Variant getVariantFromResults(AnalyticsResults results, ActionItem actionItem, String scopePublicationId, int variantIndex) {
        for (AnalyticsResultsRow row : results.getRows()) {
            String publicationId = row.getExperimentDimensions().getPublicationId();
            int chosenVariant = (Integer.parseInt(row.getExperimentDimensions().getChosenVariant()));
            if (publicationId.equalsIgnoreCase(scopePublicationId)
                    && chosenVariant == variantIndex) {
                Variant variant = new Variant();
                variant.setIndex(chosenVariant);
                variant.setComponentId(actionItem.getComponentId());
                variant.setComponentTemplateId(actionItem.getComponentTemplateId());
                variant.setViews(row.getVariantViews());
                variant.setConversions(row.getVariantConversions());
                return variant;
            }
        }
        return getEmptyVariant(actionItem.getComponentId(), actionItem.getComponentTemplateId(), variantIndex);
    }

    /**
     * Produces a single publication whose variants each carry one Day per calendar day, from
     * startDate's day through endDate's day inclusive. If startDate falls on a later day than
     * endDate, the day lists stay empty. Running totals are kept per variant: daily views of 5,
     * none, then 3 give cumulative views of 5, 5 and 8.
     */
    private static Statistics buildStatisticsPerDayStructure(Experiment experiment, String publicationId, AnalyticsResults results, Date startDate, Date endDate) {

        Statistics statistics = new Statistics();
        statistics.setPublications(new Publications());
        Publication publication = new Publication();
        statistics.getPublications().add(publication);
        publication.setId(publicationId);

        int variantIndex = 0;
        for (ActionItem actionItem : experiment.getAction().getItems()) {
            Variant variant = getEmptyVariant(actionItem.getComponentId(), actionItem.getComponentTemplateId(), variantIndex);
            variant.setDays(new Days());
            publication.getVariants().add(variant);

            ExperimentCalendar currentDay = new ExperimentCalendar();
            ExperimentCalendar endDay = new ExperimentCalendar();

            currentDay.setTime(startDate);
            endDay.setTime(endDate);

            // Both ends are moved to midnight so the loop steps in whole days and each Day value
            // is a midnight time, which getDayFromResults then matches by day.
            currentDay = currentDay.getCalendarForMidnight();
            endDay = endDay.getCalendarForMidnight();

            // The counters restart for each action item, so cumulative figures never mix variants.
            int cumulativeViews = 0;
            int cumulativeConversions = 0;

            while (currentDay.isSameDayOrBefore(endDay)) {
                Day day = getDayFromResults(variantIndex, currentDay, results);
                // The compound assignment updates the running total and stores the new total in
                // one step, so a day's own count is included in its cumulative value.
                day.setCumulativeViews(cumulativeViews += day.getViews());
                day.setCumulativeConversions(cumulativeConversions += day.getConversions());
                variant.getDays().add(day);
                // Adding one DAY_OF_YEAR rolls over month and year boundaries, so ranges that span
                // them are still walked day by day.
                currentDay.add(Calendar.DAY_OF_YEAR, 1);
            }
            variantIndex++;
        }
        return statistics;
    }

    /**
     * Returns the first row for this variant whose day falls on currentDay, comparing by calendar
     * day only; one ExperimentCalendar is reused for every row's day. A day with no row becomes a
     * zero day, which keeps the day list free of gaps.
     */
    private static Day getDayFromResults(int variant, ExperimentCalendar currentDay, AnalyticsResults results) {
        ExperimentCalendar statisticsDay = new ExperimentCalendar();
    	for (AnalyticsResultsRow row : results.getRows()) {
                int chosenVariant = (Integer.parseInt(row.getExperimentDimensions().getChosenVariant()));
                statisticsDay.setTime(row.getTimeDimensions().getDay());
                if (statisticsDay.equalsDay(currentDay) && variant == chosenVariant) {
                        Day day = new Day();
                        day.setViews(row.getVariantViews());
                        day.setConversions(row.getVariantConversions());
                        day.setValue(currentDay.getTime());
                        return day;
            }
        }
        return getEmptyDay(currentDay);
    }

    /**
     * Gives zero views and conversions, a 0.0 error margin and winner false. It is used both for
     * action items missing from the results and as the starting point of each per-day variant.
     */
    private static Variant getEmptyVariant(String componentId, String componentTemplateId, int variantIndex) {
        Variant result = new Variant();
        result.setComponentId(componentId);
        result.setComponentTemplateId(componentTemplateId);
        result.setViews(0);
        result.setConversions(0);
        result.setIndex(variantIndex);
        result.setErrorMargin(0.0);
        result.setWinner(false);
        return result;
    }

    private static Day getEmptyDay(ExperimentCalendar currentDay) {
        Day result = new Day();
        result.setViews(0);
        result.setConversions(0);
        result.setValue(currentDay.getTime());
        return result;
    }
}

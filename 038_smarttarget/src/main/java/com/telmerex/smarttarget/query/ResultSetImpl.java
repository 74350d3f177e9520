package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.entitymodel.client.AttributeType;
import com.telmerex.smarttarget.entitymodel.client.Content;
import com.telmerex.smarttarget.entitymodel.client.Page;
import com.telmerex.smarttarget.entitymodel.client.QuerySuggestion;
import com.telmerex.smarttarget.entitymodel.client.StaticContent;
import com.telmerex.smarttarget.entitymodel.client.Theme;
import com.telmerex.smarttarget.entitymodel.client.Universe;
import com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData;
import com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData;
import com.telmerex.smarttarget.promotions.SmartTargetMetaDataPromotion;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of the interface.
 */
public class ResultSetImpl implements ResultSet {
    private String name;
    private List<Promotion> promotions = new LinkedList<Promotion>();
    private List<Item> items = new LinkedList<Item>();
    private List<String> searchAlternatives = new ArrayList<String>();
    private Navigation navigation;
    private String redirectUrl = "";
    private int itemsTotalCount = 0;
    private List<AttributeType> attributeTypes = new ArrayList<AttributeType>();
    private String contextPublicationUri;
    /**
     * Set by load from the metadata theme. It stays null for instances built with the mocking
     * constructor.
     */
    private PromotionsMetaData promotionsMetaData = null;
    private static final Logger LOG = LoggerFactory.getLogger(ResultSet.class);

    /**
     * Creates a new instance of the {@see ResultSet} interface.
     *
     * @param page The {@see Page} containing the response.
     * @param universe The universe containing the response.
     * @param contextPublicationUri The context publication URI for the publication rendering the page
     */
    protected ResultSetImpl(Page page, Universe universe, String contextPublicationUri) {
        // contextPublicationUri is assigned before load because load rewrites every item ID
        // through getItemIdInContextPublication, which reads this field.
        try {
            this.contextPublicationUri = contextPublicationUri;

            this.load(page, universe);
        } catch (SmartTargetException ex) {
            // The constructor cannot throw the checked exception, so a failure in load surfaces as
            // a RuntimeException wrapping the SmartTargetException.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<Promotion> getPromotions() {
        return promotions;
    }

    /**
     * Resolves the visibility of the specified promotions/experiments for the given region.
     *
     * Promotions that do not trigger in the given region are ignored. Once an experiment is running,
     * subsequent promotions are hidden. Sets the 'visible' flags on the promotions and their items
     * to indicate which items are shown.
     *
     * @param promotions The promotions to filter.
     * @param region The current promotion region for which to filter the promotions.
     * @param maximumItems The maximum number of items to show in the region.
     * @param allowDuplicates Whether an item already on the page may be shown again.
     * @param itemsOutputInRegion Contains the ID of the items that have been shown in the region.
     * @param itemsAlreadyOnPage Contains the ID of the items that have been shown on the page.
     * @param existingExperimentCookies Existing experiment cookies, keyed by experiment ID.
     * @param newExperimentCookies Receives newly created experiment cookies, keyed by experiment ID.
     * @param experimentDimensions Receives the details of the running experiment.
     * @throws SmartTargetException
     */
    public static void filterPromotions(List<Promotion> promotions,
                                        String region,
                                        int maximumItems,
                                        boolean allowDuplicates,
                                        List<String> itemsOutputInRegion,
                                        List<String> itemsAlreadyOnPage,
                                        Map<String, ExperimentCookie> existingExperimentCookies,
                                        Map<String, ExperimentCookie> newExperimentCookies,
                                        ExperimentDimensions experimentDimensions) throws SmartTargetException {

        // Keeps track of how many items were rendered in markup already.
        int numberOfItemsAdded = 0;

        // Clears flags from any earlier filtering of the same objects. Only items chosen in this
        // call end up visible, and these flags are what the markup reports as IncludedInPage.
        resetVisibility(promotions);

        // Once set, every later promotion in the list is hidden. List order therefore decides
        // which experiment runs and what may precede it.
        boolean runningExperiment = false;

        // numberOfItemsAdded spans all promotions, so maximumItems caps the region as a whole, not
        // each promotion.
        for(Promotion promotion : promotions) {
            // Ignore promotion entities that were not returned properly.
            if (promotion == null) {
                continue;
            }

            // Ignore promotions that do not trigger in the current region.
            if (!promotion.supportsRegion(region)) {
                LOG.debug(String.format("Filtering out Promotion '%s' (%s) as it does not trigger in region '%s'.", promotion.getName(), promotion.getPromotionId(), region));
                continue;
            }

            if (!runningExperiment) {
                // Experiment is not yet running.
                runningExperiment = (promotion instanceof Experiment);

                int experimentVariant = -1;

                if (runningExperiment) {
                    Experiment experimentPromotion = (Experiment)promotion;
                    // Cookies are looked up by promotion ID, so a visitor with a cookie keeps the
                    // variant chosen before.
                    ExperimentCookie experimentCookie = existingExperimentCookies.get(experimentPromotion.getPromotionId());
                    if (experimentCookie == null) {
                        // No existing cookie, select variant and remember in new cookie.
                        experimentVariant = experimentPromotion.chooseVariant();
                        // A negative variant means none could be chosen. The flag is reset so that
                        // later promotions are still considered, and no cookie is created.
                        if (experimentVariant < 0) {
                            // Unable to select a variant, skip experiment.
                            runningExperiment = false;
                            continue;
                        }

                        ExperimentCookie newCookie = new ExperimentCookie();
                        newCookie.setExperimentId(experimentPromotion.getPromotionId());
                        newCookie.setChosenVariant(experimentVariant);

                        // The cookie expires 2 days after the experiment's end date.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(experimentPromotion.getEndDate());
                        // add() carries into the year, so an end date in the last days of December
                        // yields a date in January of the next year.
                        cal.add(Calendar.DAY_OF_YEAR, 2);

                        newCookie.setExpirationDate(cal.getTime());

                        LOG.debug("Creating cookie for variant #" + experimentVariant + " of Experiment '" + experimentPromotion.getPromotionId() + "' (the cookie has not been saved yet).");

                        // The cookie is only collected here. Persisting it is left to the caller,
                        // and it is keyed by experiment ID like existingExperimentCookies.
                        newExperimentCookies.put(newCookie.getExperimentId(), newCookie);
                    }
                    else {
                        // Existing experiment cookie was found, select the same variant as before.
                        experimentVariant = experimentCookie.getChosenVariant();

                        LOG.debug("Loaded variant #" + experimentVariant + " from cookie for Experiment '" + experimentPromotion.getPromotionId() + "'.");
                    }

                    // Dimensions are filled as soon as an experiment runs, even if its variant
                    // index matches no item below.
                    experimentDimensions.setExperimentId(experimentPromotion.getPromotionId());
                    experimentDimensions.setPublicationTargetId(experimentPromotion.getPublicationTargetId());
                    experimentDimensions.setChosenVariant(experimentVariant);
                }

                // Ignore 2 forms of duplicates depending on ST settings:
                // - Don't show the same item twice for the region.
                // - Don't show the same item twice for the page.

                if (runningExperiment) {
                    // The post-increment compares before counting, so indexes start at 0 and
                    // variant 1 shows the second item. maximumItems and the duplicate checks are
                    // not applied to experiment items.
                    int indexToOutput = 0;

                    // Choose the variant by taking the index as the selected variant to show.
                    for (Item item : promotion.getItems()) {
                        // Skip item if it is not the one to show.
                        if (indexToOutput++ != experimentVariant) {
                            continue;
                        }

                        LOG.debug(String.format("Showing item '%s' as part of Experiment/Promotion '%s'.", item.getId(), promotion.getName()));

                        // Use the promotion ID of the experiment.
                        item.setPromotionID(promotion.getPromotionId());
                        item.setRegion(region);
                        item.setVisible(true);
                        promotion.setVisible(true);
                        // Recording the ID in both lists makes later promotions, and later calls
                        // sharing these lists, treat it as a duplicate.
                        itemsAlreadyOnPage.add(item.getId());
                        itemsOutputInRegion.add(item.getId());
                        numberOfItemsAdded++;

                        experimentDimensions.setComponentId(item.getComponentUriAsString());
                        experimentDimensions.setComponentTemplateId(item.getTemplateUriAsString());
                    }
                }
                else {
                    for (Item item : promotion.getItems()) {

                        // skipItem sees the count before this item is added, so at most
                        // maximumItems items pass.
                        if (skipItem(region, maximumItems, itemsAlreadyOnPage, itemsOutputInRegion, allowDuplicates, promotion, item, numberOfItemsAdded)) {
                            continue;
                        }

                        LOG.debug(String.format("Showing item '%s' as part of Experiment/Promotion '%s'.", item.getId(), promotion.getName()));
                        item.setPromotionID(promotion.getPromotionId());
                        item.setRegion(region);
                        item.setVisible(true);
                        promotion.setVisible(true);
                        itemsAlreadyOnPage.add(item.getId());
                        itemsOutputInRegion.add(item.getId());
                        numberOfItemsAdded++;

                        // With several visible items, the last one written here is the one the
                        // dimensions keep.
                        experimentDimensions.setComponentId(item.getComponentUriAsString());
                        experimentDimensions.setComponentTemplateId(item.getTemplateUriAsString());
                    }
                }
            }
            else {
                LOG.debug(String.format("Hiding Promotion '%s' as there is an Experiment running.", promotion.getName()));
            }
        }
    }

    /**
     * Returns an empty string for a null list or on failure, never partial markup. The JSON sits
     * inside an HTML comment. IncludedInPage values come from the flags left by the last
     * filterPromotions or resetVisibility run on these objects.
     */
    public static String getExperienceManagerMarkup(String region, int maxItems, List<Promotion> promotionsAndExperiments) {
        if (promotionsAndExperiments == null) {
            LOG.warn("Unable to output Experience Manager markup for region '" + region + "'. The list of Promotions and Experiments is null.");
            return "";
        }

        try {
            StringBuilder out = new StringBuilder();

            out.append("<!-- Start Query: {\n");
            out.append("\t\"RegionID\" : \"" + escapeJsonValue(region) + "\",\n");
            out.append("\t\"MaxItems\" : " + maxItems + ",\n");

            // Output the experiments.
            outputMarkupForCollection(promotionsAndExperiments, out, region, true, true);

            // Output the promotions.
            outputMarkupForCollection(promotionsAndExperiments, out, region, false, false);

            // Experiments were written with a trailing comma and promotions without, so the object
            // ends without a dangling comma.
            out.append("}\n");
            out.append("-->\n");

            return out.toString();
        }
        catch (SmartTargetException ex) {
            LOG.error("Failed to generate Experiment Manager markup. Error: ", ex);
        }

        return "";
    }

    /**
     * Escapes backslashes and double quotes in the specified value.
     * @param value The value to escape.
     * @return
     */
    private static String escapeJsonValue(String value) {
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslashes just added. For example, say "hi"\ becomes say \"hi\"\\. A null value is
        // returned as null.
        if (value != null) {
            return value
                    .replace("\\", "\\\\")
                    .replace("\"", "\\\"");
        }
        return value;
    }

    /**
     * Writes one JSON array, holding either the experiments or the promotions that support the
     * region. The same mixed list is passed in twice and split by type here. A null collection
     * writes nothing, not even the array.
     */
    private static void outputMarkupForCollection(List<Promotion> collection, StringBuilder out, String region, boolean asExperiments, boolean includeCommaAtEnd) throws SmartTargetException {
        if (collection == null) {
            LOG.warn("Unable to output Experience Manager markup for region '" + region + "'. The collection is null.");
            return;
        }

        // Determine the collection name (either Experiments or Promotions) to output in the markup.
        String collectionName = asExperiments ? "Experiments" : "Promotions";

        out.append("\t\"" + collectionName + "\" : [\n");

        List<Promotion> filteredList = new ArrayList<Promotion>();

        for(Promotion p : collection) {
            boolean isExperiment = (p instanceof Experiment);
            if (asExperiments != isExperiment) {
                continue;
            }

            if (!p.supportsRegion(region)) {
                continue;
            }

            filteredList.add(p);
        }

        // An empty filtered list still yields an empty array, which keeps the surrounding object
        // well-formed.
        if (filteredList != null && filteredList.size() > 0) {
            for(int i = 0; i < filteredList.size(); i++) {
                Promotion promotion = filteredList.get(i);

                String idProperty = (asExperiments ? "ExperimentID" : "PromotionID");
                String titleProperty = (asExperiments ? "ExperimentTitle" : "PromotionTitle");

                out.append("\t\t{\n");
                out.append("\t\t\t\"" + idProperty + "\": \"" + promotion.getPromotionId() + "\",\n");
                out.append("\t\t\t\"" + titleProperty + "\": \"" + escapeJsonValue(promotion.getName()) + "\",\n");
                // Reports the visibility flag as it stands; nothing here recomputes it.
                out.append("\t\t\t\"IncludedInPage\": " + promotion.isVisible() + ",\n");

                List<Item> items = promotion.getItems();
                out.append("\t\t\t\"Items\" : [\n");
                for (int n = 0; n < items.size(); n++) {
                    Item item = items.get(n);

                    out.append("\t\t\t\t{ \"ComponentID\": \"" + item.getComponentUriAsString() + "\", \"ComponentTemplateID\": \"" + item.getTemplateUriAsString() + "\", \"IncludedInPage\": " + item.isVisible() + " }");
                    if (n < items.size() - 1) {
                        out.append(","); // -- append a comma if it's not the last item
                    }
                    out.append("\n");
                }
                out.append("\t\t\t]\n");
                out.append("\t\t}");

                // Commas go between entries only. For three promotions, a comma follows indexes 0
                // and 1.
                if (i < filteredList.size() - 1) {
                    out.append(","); // -- append comma after each promotion, except for the last one
                }
                out.append("\n");
            }
        }

        // Closes the promotion/experiment section in the markup.
        // Add a comma when more content follows in the markup.
        if (includeCommaAtEnd) {
            out.append("\t],\n");
        }
        else {
            out.append("\t]\n");
        }
    }

    /**
     * Marks all promotions and their items as non-visible.
     *
     * @param promotions
     * @throws SmartTargetException
     */
    private static void resetVisibility(List<Promotion> promotions) throws SmartTargetException {
        // A null list is a no-op, and null entries are skipped, as in filterPromotions.
        if (promotions == null) {
            return;
        }

        for(Promotion promotion : promotions) {
            if (promotion == null) {
                continue;
            }

            promotion.setVisible(false);

            for(Item item : promotion.getItems()) {
                item.setVisible(false);
            }
        }
    }

    /**
     * Used by <see cref="filterPromotions">filterPromotions</see> to decide if the given <param>item</param> should be included in the page or not.
     * Depending on duplicate settings, the number of items already on the page, it will return True or False.
     * @param region The current region for which delivery details are being built.
     * @param maximumItems The maximum number of items for the requested region.
     * @param duplicatesOnPage The ID of items that have already been rendered to the page.
     * @param duplicatesInRegion The ID of items that have already been rendered for the region.
     * @param allowDuplicates Whether an item already on the page may be shown again.
     * @param promotion The promotion which the item belongs to.
     * @param item The item for which to determine whether it should be included in the page or not.
     * @param numberOfItemsAdded The current number of items that have already been included into the page/region.
     * @return
     */
    private static boolean skipItem(String region, int maximumItems, List<String> duplicatesOnPage, List<String> duplicatesInRegion, boolean allowDuplicates, Promotion promotion, Item item, int numberOfItemsAdded) {
        // This check comes first, so once the cap is reached items are skipped regardless of
        // duplicates. A negative maximumItems (-1, the tags' default) means no limit; 0 skips every item.
        if (maximumItems >= 0 && numberOfItemsAdded >= maximumItems) {
            LOG.info(String.format("Skipping Item '%s' for Promotion '%s'. The maximum number of items defined on the Promotions tag have been reached.", item.getId(), promotion.getName()));
            return true;
        }
        else if (duplicatesInRegion.contains(item.getId())) {
            LOG.info(String.format("Skipping Item '%s' for Promotion '%s'. The item has already been added for Region '%s'.", item.getId(), promotion.getName(), region));
            return true;
        }
        else if (allowDuplicates) {
            return false;
        }
        else if (duplicatesOnPage.contains(item.getId())) {
            LOG.info(String.format("Skipping Item '%s' for Promotion '%s'. The item is already output on this Page.", item.getId(), promotion.getName()));
            return true;
        }
        return false;
    }

    @Override
    public int getItemsTotalCount() {
        LOG.debug(String.format("ItemsTotalCount = %s.", itemsTotalCount));
        return this.itemsTotalCount;
    }

    @Override
    public List<String> getSearchAlternatives() {
        return this.searchAlternatives;
    }

    @Override
    public List<Item> getItems() throws SmartTargetException {
        return this.items;
    }

    @Override
    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    @Override
    public Navigation getNavigation() {
        return this.navigation;
    }

    @Override
    public List<AttributeType> getAttributeTypes() {
        return this.attributeTypes;
    }

    /**
     * Loads the result set from the provided parameters.
     * The themes of the first themes section are read as promotions and experiments, using the
     * SmartTarget metadata promotion to determine rank, regions and whether a theme is an experiment.
     *
     * @param page The {@see Page} containing the response.
     * @param universe The universe containing the response.
     */
    private void load(Page page, Universe universe) throws SmartTargetException {
        // Remove all existing values from the lists.
        this.promotions.clear();
        this.items.clear();
        this.searchAlternatives.clear();
        this.redirectUrl = "";
        this.name = null;
        this.itemsTotalCount = 0;
        this.attributeTypes.clear();

        // Redirect Url
        if (page != null && page.getRedirect() != null && page.getRedirect().getRedirectUrl() != null) {
            this.redirectUrl = page.getRedirect().getRedirectUrl();
        }

        // Universe
        if (universe != null) {
            this.name = universe.getName();

            this.navigation = new NavigationImpl(universe);

            // Only the first themes section is read.
            if (universe.getThemes() != null && !universe.getThemes().isEmpty() &&
                    universe.getThemes().get(0) != null &&
                    universe.getThemes().get(0).getTheme() != null)
            {
                // First, try to find the metadata promotion.
                for (Theme theme : universe.getThemes().get(0).getTheme()) {
                    // Matched case-insensitively. The first matching theme is used, and the loop
                    // stops there.
                    if (theme.getId().equalsIgnoreCase("SmartTargetMetaPromotion")) {
                        StaticContent metaContent = theme.getStaticContent();

                        if (metaContent == null) {
                            throw new SmartTargetException("Encountered SmartTarget MetaData Promotion without any static content in the query result.");
                        }
                        // The metadata text is expected at index 1 of the static content, so fewer
                        // than two entries is an error.
                        if (metaContent.getContent().size() < 2) {
                            throw new SmartTargetException("Encountered SmartTarget MetaData Promotion without it's text content.");
                        }

                        Content metaFields = metaContent.getContent().get(1);
                        if (metaFields == null || StringUtils.isEmpty(metaFields.getContentValue())) {
                            throw new SmartTargetException("Encountered SmartTarget MetaData Promotion with empty Metadata content");
                        }

                        // The stored text goes through getUnCommentedText before it is
                        // deserialized.
                        String metaDataJson = SmartTargetMetaDataPromotion.getUnCommentedText(metaFields.getContentValue());
                        promotionsMetaData = PromotionsMetaData.deserialize(metaDataJson);

                        break;
                    }
                }
                // A themes section without the metadata promotion fails the whole load, and with
                // it the constructor.
                if (promotionsMetaData == null) {
                    throw new SmartTargetException("Unable to find the SmartTarget MetaData Promotion in the Promotions returned by Fredhopper.");
                }

                // Experiments are inserted at the front, so they end up in reverse encounter
                // order, and promotions are appended. Collections.sort is stable, so this order
                // survives among entries that compare equal.
                for (Theme theme : universe.getThemes().get(0).getTheme()) {
                    if (theme.getId().equalsIgnoreCase("SmartTargetMetaPromotion")) {
                        continue;
                    }

                    // Themes without a metadata entry are dropped, since rank and regions come
                    // only from the metadata.
                    PromotionMetaData promoMetadata = this.promotionsMetaData.get(theme.getId());
                    if (promoMetadata == null) {
                        continue;
                    }

                    if (theme.getItems() != null && theme.getItems().getItem() != null) {
                        // Change context URI's to the currently rendering publication:
                        for (com.telmerex.smarttarget.entitymodel.client.Item item : theme.getItems().getItem()) {
                            // IDs are rewritten before the themes are wrapped, so promotions carry
                            // IDs in the context publication.
                            item.setId(getItemIdInContextPublication(item.getId()));
                            updateAttributes(item);
                        }
                    }

                    // Create and extend promotions/experiments
                    if (promoMetadata.isExperiment()) {
                        // Insert experiments at the beginning of the list.
                        this.promotions.add(0, new ExperimentImpl(theme, promoMetadata.getPromotionRank(), promoMetadata.getRegions(), promoMetadata.getExperimentStartDate(), promoMetadata.getExperimentEndDate(), promotionsMetaData.getPublicationTargetId()));
                    }
                    else {
                        // Insert promotions at the end of the list.
                        this.promotions.add(new PromotionImpl(theme, promoMetadata.getPromotionRank(), promoMetadata.getRegions(), promotionsMetaData.getPublicationTargetId()));
                    }
                }

                // Sort promotions and experiments.
                Collections.sort(this.promotions);

                // Attribute types (if any)
                if (universe.getThemes().get(0).getAttributeTypes() != null) {
                    // Replaces the list with the response's own list rather than copying into it.
                    this.attributeTypes = universe.getThemes().get(0).getAttributeTypes().getAttributeType();
                }
            }

            // Items
            if (universe.getItemsSection() != null && universe.getItemsSection() != null && universe.getItemsSection().getItems() != null && universe.getItemsSection().getItems().getItem() != null) {
                for (com.telmerex.smarttarget.entitymodel.client.Item item : universe.getItemsSection().getItems().getItem()) {
                    // Items outside the themes get the same publication rewrite, but their
                    // attributes are not updated.
                    item.setId(getItemIdInContextPublication(item.getId()));
                    this.items.add(new ItemImpl(item));
                }
            }

            // Query Alternatives
            if (universe.getQueryAlternatives() != null && universe.getQueryAlternatives().getQuerySuggestion() != null) {
                for (QuerySuggestion querySuggestion : universe.getQueryAlternatives().getQuerySuggestion()) {
                    this.searchAlternatives.add(querySuggestion.getValue().getValue());
                }
            }

            // Items total count
            if (universe.getItemsSection() != null && universe.getItemsSection().getResults() != null) {
                // The response's reported total is preferred over counting the items returned.
                this.itemsTotalCount = universe.getItemsSection().getResults().getTotalItems();
            }
            else if (universe.getItemsSection() != null && universe.getItemsSection().getItems() != null && universe.getItemsSection().getItems().getItem() != null) {
                LOG.debug("No valid ItemsTotalCount encountered, even though there are items. Using the number of items as ItemsTotalCount");
                // This is a fallback. For example, 10 items returned with no results block gives a
                // total of 10.
                this.itemsTotalCount = universe.getItemsSection().getItems().getItem().size();
            }
        }
    }

    /**
     * Constructor for mocking the class.
     * @param name The name to assign to this instance.
     */
    protected ResultSetImpl(String name) {
        // Skips load. The lists start empty, and contextPublicationUri and promotionsMetaData stay
        // null, so item IDs are never rewritten.
        this.name = name;
    }

    /**
     * Allows a user to add a Promotion to this ResultSet for mocking an instance.
     * @param promotion The promotion to be added.
     */
    protected void addPromotion(Promotion promotion) {
        this.promotions.add(promotion);
    }

    /**
     * Allows a user to add an Item to this ResultSet for mocking an instance.
     * @param item The Item to be added.
     */
    protected void addItem(Item item) {
        this.items.add(item);
        // Keeps the total equal to the item count. A later setItemsTotalCount overrides it, and a
        // later addItem resets it.
        this.itemsTotalCount = this.items.size();
    }

    /**
     * Allows a user to add a search alternative to this ResultSet for mocking an instance.
     * @param searchAlternative The search alternative to be added.
     */
    protected void addSearchAlternative(String searchAlternative) {
        this.searchAlternatives.add(searchAlternative);
    }

    /**
     * Allows a user to set a Navigation object to this ResultSet for mocking an instance.
     * @param navigation The Navigation object to be set.
     */
    protected void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }

    /**
     * Allows a user to set a Redirect Url to this ResultSet for mocking an instance.
     * @param url The Redirect Url to be set.
     */
    protected void setRedirectUrl(String url) {
        this.redirectUrl = url;
    }

    /**
     * Allows a user to set the Items Total Count to this ResultSet for mocking an instance.
     * @param count The Items Total Count to be set.
     */
    protected void setItemsTotalCount(int count) {
        this.itemsTotalCount = count;
    }

    /**
     * Changes the publication part of tcm uris in the given ID to the publication of the context publication URI.
     *
     * @param secondid The ID containing tcm uris.
     * @return
     */
    protected String getItemIdInContextPublication(String secondid) {
        // A null or empty context URI leaves the ID unchanged, as does one that fails to parse.
        if (StringUtils.isNotEmpty(contextPublicationUri)) {
            LOG.debug(String.format("Changing the tcmuri's of '%s' to be in context of Publication '%s'.", secondid, contextPublicationUri));

            try {
                TCMURI contexturi = new TCMURI(contextPublicationUri);
                // Branch order matters. tcm:0- is tested before the general tcm: form, so its
                // leading 0 is kept and the segment after it replaced; the general pattern would
                // replace the 0 instead. Only the first form found is rewritten, even if the ID
                // mixes forms.
                if (secondid.contains("tcm:0-")) {
                    String replaceWith = "tcm:0-" + contexturi.getItemId() + "-";
                    // This is a lazy match up to the next hyphen, and every occurrence is
                    // replaced. With a context item ID of 5, tcm:0-3-64 becomes tcm:0-5-64.
                    String searchString = "tcm:0-(.+?)-";
                    String result = secondid.replaceAll(searchString, replaceWith);

                    LOG.debug(String.format("Resulting item URI: %s", result));

                    return result;
                }
                else if (secondid.contains("tcm_")) {
                    String replaceWith = "tcm_" + contexturi.getItemId() + "-";
                    // With a context item ID of 5, tcm_3-100 becomes tcm_5-100.
                    String searchString = "tcm_(.+?)-";
                    String result = secondid.replaceAll(searchString, replaceWith);

                    LOG.debug(String.format("Resulting item URI: %s", result));

                    return result;
                }
                else if (secondid.contains("tcm:")) {
                    String replaceWith = "tcm:" + contexturi.getItemId() + "-";
                    // With a context item ID of 5, tcm:3-100 becomes tcm:5-100, at every
                    // occurrence in the string.
                    String searchString = "tcm:(.+?)-";
                    String result = secondid.replaceAll(searchString, replaceWith);

                    LOG.debug(String.format("Resulting item URI: %s", result));

                    return result;
                }
                // No known uri format, ignore.
                else {
                    return secondid;
                }
            } catch (ParseException ex) {
                LOG.warn("Publication context URI is invalid: " + contextPublicationUri);
                return secondid;
            }
        }
        return secondid;
    }

    /**
     * Updates IDs in attributes of the item class.
     *
     * @param item
     */
    protected void updateAttributes(com.telmerex.smarttarget.entitymodel.client.Item item) {
        // Only the first value of each attribute is rewritten. Null attributes and empty value
        // lists are left alone.
        for(com.telmerex.smarttarget.entitymodel.client.Attribute attribute : item.getAttribute()) {
            if (attribute != null && attribute.getValue() != null && attribute.getValue().size() > 0) {
                // Update only the first value.
                com.telmerex.smarttarget.entitymodel.client.Value firstValue = attribute.getValue().get(0);
                firstValue.setValue(getItemIdInContextPublication(firstValue.getValue()));
            }
        }
    }
}

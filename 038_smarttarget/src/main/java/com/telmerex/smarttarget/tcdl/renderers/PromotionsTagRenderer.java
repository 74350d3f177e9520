package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.query.ExperimentCookie;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.smarttarget.query.ResultSetImpl;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.CookieProcessor;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PromotionsTagRenderer knows how to render the Promotions SmartTarget tag.
 * <p/>
 * Example:
 * <pre>
 * &lt;%
 * 	&lt;st:query&gt;
 * 		&lt;st:promotions&gt;
 * 			&lt;c:forEach var="promotion" items="${promotions}"&gt;
 * 				...
 * 			&lt;/c:forEach&gt;
 * 		&lt;/st:promotions&gt;
 * 		&lt;c:if test="${showFallback}"&gt;
 * 			Here comes the default content.
 * 		&lt;/c:if&gt;
 * 	&lt;/st:query&gt;
 * %&gt;
 * </pre>
 */
public class PromotionsTagRenderer extends IterativeTagRenderer
{
	private static final Logger LOG = LoggerFactory.getLogger(PromotionsTagRenderer.class);

    private static final String DefaultItemVariableName = "promotion";
    private String promotionsVariableName = "promotions";
    private String regionName = null;
    private String experienceManagerTagName = null;

    /**
     * ID of the Query. Can be used in case there is more than one.
     */
    private String queryId;
    /**
     * Maximum number of Items to return in total. No limit if -1.
     */
    private int maxItems = -1;

    protected Map<String, ExperimentCookie> existingExperimentCookies = new HashMap<>();
    protected Map<String, ExperimentCookie> newExperimentCookies = new HashMap<>();

    private AnalyticsManager analyticsManager = null;
    private ExperimentDimensions experimentDimensions = null;


    // -- Properties --

    /**
     * Returns variable name in which Promotions will be set.
     *
     * @return Name, never <code>null</code>.
     */
    public String getVar()
    {
        return promotionsVariableName;
    }

    /**
     * Sets the variable name in which Promotions will be set.
     *
     * @param value The name.
     */
    public void setVar(String value)
    {
        this.promotionsVariableName = value;
    }

    /**
     * Returns the Region Name (if any defined. Else null).
     *
     * @return The Name.
     */
    public String getRegion()
    {
        return regionName;
    }

    /**
     * Sets the Region Name.
     *
     * @param value The value.
     */
    public void setRegion(String value)
    {
        this.regionName = value;
    }

    /**
     * Returns Maximum number of items to return.
     *
     * @return Maximum number of items to return. -1 if not limited.
     */
    public int getMaxItems()
    {
        return maxItems;
    }

    /**
     * Sets Maximum number of items to return.
     *
     * @param maxItems 0 or more or -1.
     */
    public void setMaxItems(String maxItems)
    {
        // Integer.parseInt throws NumberFormatException for a non-numeric value; -1 means no
        // limit.
        this.maxItems = Integer.parseInt(maxItems);
    }

    /**
     * Returns the id of the Query this item collection is part of.
     * Can be used if more than one Query renderer is used.
     *
     * @return Query Id.
     */
    public String getQueryId()
    {
        return queryId;
    }

    /**
     * Sets the Query id which this item collection is part of.
     * Used to retrieve the right query from the Map.
     *
     * @param value The Query id.
     */
    public void setQueryId(String value)
    {
        this.queryId = value;
    }


    // -- Tag Implementation --

    @Override
    public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
    {
        // Track promotion links
        addTrackingToLinks(tagBody);

        // Output updated experiment cookies as fallback to the content
        String writeCookiesCode = CookieProcessor.getFallbackForExperimentCookies(newExperimentCookies);
        // The cookie code is appended only after link tracking has rewritten the body, so it is
        // never passed through the link rewriting.
        tagBody.append(writeCookiesCode);
        // The map is replaced after writing so cookies emitted for this tag are not written again
        // by the next tag handled by this renderer instance.
        newExperimentCookies = new HashMap<>();

        if (experienceManagerTagName!=null)
        {
            writeExperienceManagerEndRegionTag(experienceManagerTagName, tagBody);
        }

        return super.doEndTag(tag, tagBody, context, target);
    }

    @Override
    public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
    {

        setCollectionVariableName(promotionsVariableName);
        setItemVariableName(DefaultItemVariableName);

        // Get existing experiment cookies
        existingExperimentCookies = CookieProcessor.getExperimentCookiesFromAmbientDataFramework();

        // Get 'duplicates' property from the transform context:
        boolean allowDuplicates = (Boolean) context.getProperty("AllowDuplicates", ConfigurationUtility.getDefaultAllowDuplicates());

        // We'll need the Query Tag to get to the Query Id
        QueryTagRenderer queryTagRenderer = getQueryTagRenderer(tag);

        // Get query Id if it is not defined
        String queryId = this.queryId;
        // The queryId property wins; otherwise the parent Query tag's id is used, and without
        // either the tag cannot render.
        if (queryId == null)
        {
            if (queryTagRenderer == null)
            {
                throw new TCDLTransformerException("Unable to find parent Query tag for the current Promotions tag.");
            }
            queryId = queryTagRenderer.getId();
        }

        // Passing the region can change the cached query's region criteria and force it to run
        // again.
        List<Promotion> promotionsInQueryResult = QueryExecutor.getPromotions(queryId, regionName);

        // Filter Promotions and Items
        ExperimentDimensions experimentDimensions = new ExperimentDimensions();
        // The id starts as null; a non-null id after addPromotions is the only thing that turns on
        // view tracking and link tracking.
        experimentDimensions.setExperimentId(null);
        List<Promotion> promotions;
        try
        {
            promotions = addPromotions(promotionsInQueryResult, allowDuplicates, existingExperimentCookies, newExperimentCookies, experimentDimensions);
        }
        catch (SmartTargetException e)
        {
            throw new TCDLTransformerException("Unable to add valid Promotions to the context", e);
        }

        // Cleared first so an experiment from an earlier tag is not tracked or used for link
        // rewriting in doEndTag when this tag has none.
        this.experimentDimensions = null;
        if (experimentDimensions.getExperimentId() != null)
        {
            if (queryTagRenderer != null)
            {
                experimentDimensions.setPublicationId(queryTagRenderer.getPublication());
                experimentDimensions.setPageId(queryTagRenderer.getPageId());
            }

            experimentDimensions.setRegion(getRegion());
            // Must be assigned before trackView, which reads the field rather than the local
            // variable.
            this.experimentDimensions = experimentDimensions;
            trackView();
        }

        // Set the Combined Promotion list and showFallback variables to the context:
        context.setProperty(getCollectionVariableName(), promotions);
        // Should the Fallback be shown ?
        context.setProperty("showFallback", promotions.size() == 0);

        experienceManagerTagName = null;
        if (queryTagRenderer != null)
        {
            experienceManagerTagName = queryTagRenderer.getExperienceManagerTagName();
        }

        if (experienceManagerTagName!=null)
        {
            if (!experienceManagerTagName.equals("span") && !experienceManagerTagName.equals("div"))
            {
                throw new TCDLTransformerException(String.format("Invalid Experience Manager tag encountered: '%s'. Only 'span' or 'div' are allowed", experienceManagerTagName));
            }

            // The start element goes into the body here; doEndTag closes it with the same tag
            // name. Only "span" or "div" get this far.
            writeExperienceManagerStartRegionTag(experienceManagerTagName, tagBody, promotionsInQueryResult);
        }

        logStart(tag, tagBody);

        return 0;
    }

    private void trackView()
    {
        if (experimentDimensions == null)
        {
            return;
        }

        try
        {
            initializeAnalyticsManager();

            Map<String,String> metaData = new HashMap<>();
            
            analyticsManager.trackView(experimentDimensions, metaData);
        }
        catch (SmartTargetException e)
        {
            // Tracking failures are logged, not rethrown, so the promotions still render.
            LOG.error("Unable to track view of Experiment.", e);
        }
    }


    private List<Promotion> addPromotions(List<Promotion> promotionsInQueryResult,
                                          boolean allowDuplicates,
                                          Map<String, ExperimentCookie> existingExperimentCookies,
                                          Map<String, ExperimentCookie> newExperimentCookies,
                                          ExperimentDimensions experimentDimensions) throws SmartTargetException
    {
        List<Promotion> result = new ArrayList<>();

        // A null query result gives an empty list, which makes showFallback true.
        if (promotionsInQueryResult == null)
        {
            return result;
        }

        List<String> duplicatesOnPage = Duplicates.getDuplicates();
        List<String> duplicatesInRegion = Duplicates.getDuplicatesForRegion(regionName);

        ResultSetImpl.filterPromotions(promotionsInQueryResult, getRegion(), maxItems, allowDuplicates, 
                                       duplicatesInRegion, duplicatesOnPage,
                                       existingExperimentCookies, newExperimentCookies, experimentDimensions);

        // Visibility is read after filterPromotions has run. Only visible promotions are kept,
        // each wrapped in a PagePromotion holding just its visible items, so the query result list
        // is not shortened.
        for (Promotion promotionInQueryResult : promotionsInQueryResult)
        {
            if (promotionInQueryResult.isVisible())
            {
                PagePromotion pp = new PagePromotion(promotionInQueryResult);
                for (Item itemInQueryResult : promotionInQueryResult.getItems())
                {
                    if (itemInQueryResult.isVisible())
                    {
                        pp.AddItem(itemInQueryResult);
                    }
                }

                result.add(pp);
            }
        }

        return result;
    }

    private void writeExperienceManagerStartRegionTag(String experienceManagerTagName, StringBuffer buffer, List<Promotion> promotions) throws TCDLTransformerException
	{
        buffer.append("\n<" + experienceManagerTagName + ">\n");

        buffer.append(ResultSetImpl.getExperienceManagerMarkup(regionName, maxItems, promotions));
	}

	private void writeExperienceManagerEndRegionTag(String experienceManagerTagName, StringBuffer buffer)
    {
        buffer.append("\n<!-- End Query: -->\n");
        buffer.append("</" + experienceManagerTagName + ">\n");
    }

    public void addTrackingToLinks(StringBuffer tagBody)
    {
        if (experimentDimensions == null || experimentDimensions.getExperimentId() == null)
        {
            return;
        }

        try
        {
            initializeAnalyticsManager();

            String newContent = analyticsManager.addTrackingToLinks(tagBody.toString(), experimentDimensions, new HashMap<>());

            // The caller's StringBuffer is rewritten in place, because doEndTag goes on appending
            // to the same buffer.
            tagBody.setLength(0);
            tagBody.append(newContent);
        }
        catch (SmartTargetException e)
        {
            // On failure the body is left as it was, since the buffer is only cleared after the
            // new content exists.
            LOG.error("Failed to modify the links in the Experiment variant.", e);
        }
    }

    /**
     * Created lazily on first use; synchronized so one instance is not initialised twice.
     */
    private synchronized void initializeAnalyticsManager() throws SmartTargetException
    {
        if (analyticsManager == null)
        {
            analyticsManager = AnalyticsManager.getConfiguredAnalyticsManager();
        }
    }

}

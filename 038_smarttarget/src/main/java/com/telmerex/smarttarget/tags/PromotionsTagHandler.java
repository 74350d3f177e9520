/*
 * Selects the promotions and items a page shows for one region and exposes them to the tag body,
 * working in two passes driven by the enclosing QueryTagHandler. On the pass before the query
 * runs, it only registers its region with the query and skips its body. On the pass after, it
 * filters the "promotions" page attribute, tracks an experiment view when one was chosen, records
 * the shown items as OME data, and publishes a list of PagePromotion wrappers plus a
 * "resultPresent" flag. Child item tags read its var and experiment dimensions, and the SiteEdit
 * element opened in doStartTag is closed in doEndTag.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.tracking.AnalyticsMetaData;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.query.Experiment;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.smarttarget.query.ResultSetImpl;
import com.telmerex.smarttarget.utils.AmbientDataHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A tag handler that represents a zero or more Promotion objects.  Each
 * promotion has Items which are added to the current page as they are
 * searched for.
 * <p/>
 */
public class PromotionsTagHandler extends TagSupport {
    public static final String TRACKING_ALREADY_ON_PAGE_KEY = "trackingAlreadyOnPage";
    private static final Logger LOG = LoggerFactory.getLogger(PromotionsTagHandler.class);

    private QueryTagHandler parent;
    /**
     * Filled on each second pass and cleared at the start of every doStartTag, because the
     * container may reuse a handler instance; this same list object is what the page attribute
     * refers to.
     */
    private List<PagePromotion> promotions = new ArrayList<PagePromotion>();
    private int index = 0;
    private int itemsUsed = 0;

    /**
     * Passed unchanged to ResultSetImpl.filterPromotions and to the Experience Manager markup; -1
     * is the value when the tag sets no maxItems.
     */
    private int maxItems = -1;
    private String region;
    private String var = "promotion";

    private AnalyticsManager analyticsManager = null;
    /**
     * Non-null only after a second pass in which filtering picked an experiment for this region;
     * PromotionalItemsTagHandler reads it to decide whether to write tracking comments.
     */
    private ExperimentDimensions experimentDimensions = null;

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    // Returns the experimentDimensions, but only when this Promotion represents an Experiment.
    public ExperimentDimensions getExperimentDimensions() {
        return this.experimentDimensions;
    }

    public int doStartTag() throws JspException {

        parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

        if (parent == null) {
            LOG.error("Promotions tag must be inside a Query tag");
            throw new JspException("Promotions tag must be inside a Query tag");
        }

        // Reset to "false" on every start; nothing in this handler sets it to any other value.
        pageContext.setAttribute("lastPromotion", "false");
        promotions.clear();
        if (!parent.hasQueryExecuted()) {
            // First pass: the region is only registered with the query tag, and the body is
            // skipped because no results exist yet.
            parent.addRegion(getRegion());
            return javax.servlet.jsp.tagext.Tag.SKIP_BODY;
        } else {
            try {
                com.telmerex.smarttarget.performance.Measurements.reset("PromotionsTagHandler.FilterPromotions");
                com.telmerex.smarttarget.performance.Measurements.start("PromotionsTagHandler.FilterPromotions");
                // Read from the "promotions" page attribute; null is logged as an error and leaves
                // the promotions list empty.
                List<Promotion> allPromotions = (List<Promotion>) pageContext.getAttribute("promotions");

                try {
                    // The OME buffer is opened before filtering and written after the loop. A
                    // SmartTargetException skips that write, but the attributes below are still
                    // set from whatever had been collected.
                    AmbientDataHelper.initializeOmeData();
                    if (null == allPromotions) {
                        LOG.error("No Promotions found; is the query server running?");
                    } else {
                        // itemsAlreadyOutput starts empty for this region, while
                        // alreadyOutputOnPage is the page-wide list under
                        // "pagewidePromotionItems", which is null if that attribute was never set.
                        List<String> itemsAlreadyOutput = new ArrayList<String>();
                        @SuppressWarnings("unchecked")
                        List<String> alreadyOutputOnPage = (List<String>) pageContext.getAttribute("pagewidePromotionItems");

                        ExperimentDimensions experimentDimensions = new ExperimentDimensions();
                        // Cleared so that a non-null id after filterPromotions shows the filter
                        // chose an experiment for this region.
                        experimentDimensions.setExperimentId(null);

                        // No return value is assigned here; the code below relies only on the
                        // isVisible flags of the promotions and items passed in, and on any id set
                        // in experimentDimensions.
                        ResultSetImpl.filterPromotions(allPromotions, getRegion(), maxItems, parent.getAllowDuplicates(), itemsAlreadyOutput, alreadyOutputOnPage,
                                parent.existingExperimentCookies, parent.newExperimentCookies, experimentDimensions);

                        // Track the view when an experiment was selected for this region
                        this.experimentDimensions = null;
                        // Only in that case are the dimensions completed with publication, page
                        // and region, then kept on the field. A failed analytics setup or tracking
                        // call is logged and does not stop rendering.
                        if (experimentDimensions.getExperimentId() != null) {
                            experimentDimensions.setPublicationId(parent.getPublication());
                            experimentDimensions.setPageId(parent.getPageId());
                            experimentDimensions.setRegion(region);
                            this.experimentDimensions = experimentDimensions;

                            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
                            try {
                                this.initializeAnalyticsManager();
                                analyticsManager.trackView(experimentDimensions, AnalyticsMetaData.fromRequest(request, request.getSession()));
                            } catch (SmartTargetException e) {
                                LOG.error(e.getMessage(), e);
                            }
                        }

                        // Example: promotion A is visible with item x visible and item y hidden,
                        // and promotion B is hidden. The result is one PagePromotion holding A and
                        // [x], and only x is added to the OME data.
                        for (Promotion promotion : allPromotions) {
                            if (promotion.isVisible()) {
                                PagePromotion pp = new PagePromotion(promotion);
                                for (Item item : promotion.getItems()) {
                                    if (item.isVisible()) {
                                        pp.addItem(item);
                                        AmbientDataHelper.addComponentPresentation(
                                                item.getId(),
                                                item.getComponentUriAsString(),
                                                item.getTemplateUriAsString(),
                                                item.getRegion(),
                                                promotion.getPromotionId(),
                                                promotion.getName(),
                                                promotion.getTitle(),
                                                promotion.getSlogan());

                                    }

                                }
                                promotions.add(pp);

                                // Experiments are logged by name only, while other promotions also
                                // log their count of visible items.
                                if (LOG.isDebugEnabled()) {
                                    if (pp.getPromotion() instanceof Experiment) {
                                        LOG.debug("Adding Experiment [" + pp.getPromotion().getName() + "] with the chosen variant.");
                                    } else {
                                        LOG.debug("Adding Promotion [" + pp.getPromotion().getName() + "] with [" + pp.getItems().size() + "] item(s).");
                                    }
                                }
                            }

                        }
                    }

                    AmbientDataHelper.writeOmeData();

                } catch (SmartTargetException e) {
                    LOG.error(e.getMessage(), e);
                }

                // The var attribute holds the PagePromotion list, not Promotion objects;
                // resultPresent is true when at least one visible promotion was added.
                pageContext.setAttribute(getVar(), promotions);
                pageContext.setAttribute("resultPresent", promotions != null && promotions.size() > 0);

                //write out SiteEdit markup
                try {
                    String tagName = parent.getSiteEditTagName();
                    // The SiteEdit element is opened only for a non-empty tag name, and it wraps
                    // markup built from region, maxItems and allPromotions; doEndTag writes the
                    // matching closing element.
                    if (StringUtils.isNotEmpty(tagName)) {
                        javax.servlet.jsp.JspWriter out = pageContext.getOut();
                        out.write("\n<" + tagName + ">\n");

                        out.write(ResultSetImpl.getExperienceManagerMarkup(region, maxItems, allPromotions));
                    }
                } catch (IOException e) {
                    LOG.error("Can't render start of query markup comment : ", e);
                }

                // Stop and report run only on the normal path; a ProcessingException from any
                // measurement call becomes a JspException.
                com.telmerex.smarttarget.performance.Measurements.stop("PromotionsTagHandler.FilterPromotions");
                com.telmerex.smarttarget.performance.Measurements.report("PromotionsTagHandler.FilterPromotions");
                return javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE;
            } catch (ProcessingException e) {
                LOG.debug("PromotionsTagHandler.DoStartTag failed", e);
                throw new JspException(e);
            }
        }
    }


    public int doEndTag() throws JspException {
        // The ancestor is looked up again instead of reusing the field, and the closing element is
        // written whenever the tag name is non-empty, since doEndTag runs after either pass.
        parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);
        try {

            String tagName = parent.getSiteEditTagName();
            if (StringUtils.isNotEmpty(tagName)) {
                pageContext.getOut().write("\n<!-- End Query: -->\n");
                pageContext.getOut().write("</" + tagName + ">\n");
            }

        } catch (IOException e) {
            LOG.error("Can't render end of query markup comment : ", e);
        }
        return super.doEndTag();
    }


    /**
     * Pairs a promotion with the visible items chosen for the page; getItems returns the internal
     * list itself, so callers also see items added later.
     */
    public class PagePromotion {
        private Promotion pagePromotion;
        private List<Item> pageItems = new ArrayList<Item>();

        public com.telmerex.smarttarget.query.Promotion getPromotion() {
            return pagePromotion;
        }

        public java.util.List getItems() {
            return pageItems;
        }

        public PagePromotion(Promotion promotion) {
            pagePromotion = promotion;
        }

        public void addItem(Item item) {
            pageItems.add(item);
        }
    }

    /**
     * Lazily fetches the configured manager once per handler instance. The method is synchronized
     * so concurrent callers on the same instance don't both fetch it, and a SmartTargetException
     * leaves the field null so a later call tries again.
     */
    private synchronized void initializeAnalyticsManager() throws SmartTargetException {
        if (analyticsManager == null)
            analyticsManager = AnalyticsManager.getConfiguredAnalyticsManager();
    }
}

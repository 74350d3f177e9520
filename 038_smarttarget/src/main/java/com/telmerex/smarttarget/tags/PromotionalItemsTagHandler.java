/*
 * Renders the items of one promotion inside an enclosing Promotions tag and times that rendering.
 * doStartTag resets and starts the "PromotionalItemsTagHandler.ShowPromotions" measurement,
 * requires a PromotionsTagHandler ancestor, writes an opening experiment tracking comment, then
 * publishes the promotion's item list under this tag's var. doEndTag writes the closing tracking
 * comment, then stops and reports the same measurement. The two methods must therefore run as a
 * pair on the same handler, since the counter started in one is stopped in the other.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromotionalItemsTagHandler extends TagSupport {
    private static final Logger LOG = LoggerFactory.getLogger(PromotionalItemsTagHandler.class);
    private List<Item> items;
    private int index = 0;
    /**
     * Name of the page attribute that receives the item list; it is "item" when the tag sets no
     * var.
     */
    private String var = "item";

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public int doStartTag() throws JspException {
        try {
            // Reset comes before start so the counter measures only this tag's run; if either call
            // fails, the page is aborted with a JspException.
            com.telmerex.smarttarget.performance.Measurements.reset("PromotionalItemsTagHandler.ShowPromotions");
            com.telmerex.smarttarget.performance.Measurements.start("PromotionalItemsTagHandler.ShowPromotions");
        } catch (ProcessingException e) {
            LOG.debug("Starting / resetting the PromotionalItemsTagHandler.ShowPromotions performance counter failed", e);
            throw new JspException(e);
        }

        PromotionsTagHandler parent = (PromotionsTagHandler) findAncestorWithClass(this, PromotionsTagHandler.class);
        QueryTagHandler query = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);
        if (parent == null) {
            LOG.error("Items tag must be inside a Promotions tag");

            throw new JspException("Items tag must be inside a Promotions tag");
        }

        // The start marker is written before the promotion is looked up, so it appears even when
        // no promotion is found under the parent's var.
        outputExperimentTrackingComment("Start Variant Output:", true);

        // The object stored under the enclosing tag's var name is cast to Promotion. When it is
        // null, the items field and the page attribute are left as they were and the body is still
        // evaluated.
        Promotion promotion = (Promotion) pageContext.getAttribute(parent.getVar());
        if (null != promotion) {
            try {
                items = promotion.getItems();
                pageContext.setAttribute(getVar(), items);
            } catch (SmartTargetException e) {
                LOG.error("error getting items for promotion " + promotion.getName(), e);
                throw new JspException("error getting items for promotion " + promotion.getName());
            }
        }

        return javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE;
    }

    /**
     * Writes an HTML comment only when the enclosing Promotions tag holds experiment dimensions;
     * otherwise nothing is written. An IOException is logged and swallowed, so rendering continues
     * without the tracking markup.
     */
    private void outputExperimentTrackingComment(String comment, boolean includeDimensionsInComment) {
        PromotionsTagHandler parent = (PromotionsTagHandler) findAncestorWithClass(this, PromotionsTagHandler.class);
        if (parent == null) {
            // Unexpected usage
            return;
        }

        ExperimentDimensions dimensions = parent.getExperimentDimensions();
        if (dimensions == null) {
            // Not an experiment or not the chosen variant
            return;
        }

        try {
            if (includeDimensionsInComment) {
                // The start marker is "<!-- Start Variant Output: " followed by
                // dimensions.serialize(), while the end marker carries only its text.
                pageContext.getOut().write("<!-- " + comment + " " + dimensions.serialize() + " -->");
            } else {
                pageContext.getOut().write("<!-- " + comment + " -->");
            }
        } catch (IOException e) {
            LOG.error("Failed to add tracking comment to the output." +
                    " Links within the Experiment variant will not be tracked.");
        }
    }

    public int doEndTag() throws JspException {
        // The end marker is written before the measurement stops, so the time spent writing it is
        // counted.
        outputExperimentTrackingComment("End Variant Output", false);

        try {
            com.telmerex.smarttarget.performance.Measurements.stop("PromotionalItemsTagHandler.ShowPromotions");

            com.telmerex.smarttarget.performance.Measurements.report("PromotionalItemsTagHandler.ShowPromotions");
        } catch (ProcessingException e) {
            LOG.debug("Stopping / reporting on the PromotionalItemsTagHandler.ShowPromotions performance counter failed", e);
            throw new JspException(e);
        }
        return super.doEndTag();

    }
}

package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.model.Comment;
import com.jaldeza.web.ugc.taglib.util.TagUtils;
import com.jaldeza.web.ugc.taglib.webservice.CommentsRetriever;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceException;
import com.telmerex.util.StringUtils;

import java.text.ParseException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UGCCommentsTag retrieves the UGC comments for an item.
 * 
 */
public class UGCCommentsTag extends UGCItemTag {

    private static final Logger LOG = LoggerFactory.getLogger(UGCCommentsTag.class);

    private static final long serialVersionUID = -6100375605744385184L;

    private int top = -1;

    private int skip = -1;

    private boolean submitted = true;

    private boolean flaggedForModeration = false;

    private boolean posted = true;

    private boolean resubmitted = true;

    private boolean orderDescending = false;

    /** The default name of the variable to store the comments in. */
    public static final String DEFAULT_COMMENTS_VARIABLE = "ugcComments";

    @Override
    public int doStartTag() throws JspException {

        if (StringUtils.isEmpty(getVar())) {
            setVar(DEFAULT_COMMENTS_VARIABLE);
        }
        
        // Get the comments, given the filter settings...
        try {

            List<Comment> comments = CommentsRetriever.retrieveComments(getItemURI(),
                        this.submitted,
                        this.flaggedForModeration,   
                        this.posted,
                        this.resubmitted,
                        // Ignore the following values (never pertinent to a published site)
                        false,
                        false,
                        // Are the results ordered?
                        this.orderDescending, 
                        this.top, 
                        this.skip);

            // Always set the comments, to clear out the previous results...
            pageContext.setAttribute(this.getVar(), comments, PageContext.REQUEST_SCOPE);
        	LOG.debug("Set page context attribute '{}' to '{}'.", this.getVar(), comments);

        } catch (ParseException e) {
            LOG.error("Could not parse the item URI for Comments tag: "
                    + this.getItemURI(), e);
            TagUtils.registerError(pageContext, e);

            // Make sure no comments are rendered...
            pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);
        	LOG.debug("Remove attribute '{}' from page context.", this.getVar());

        } catch (WebServiceException e) {
            LOG.error("Exception while communicating with the webService end-point.", e);
            TagUtils.registerError(pageContext, e);

            // Make sure no comments are rendered...
            pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);
        	LOG.debug("Remove attribute '{}' from page context.", this.getVar());
        }

        return EVAL_BODY_INCLUDE;
    }

    @Override
    public int doEndTag() throws JspException {
        //Reset cached/Clean up page for reuse

        // Remove old list
    	LOG.debug("Removing attribute '{}' from page context.", this.getVar());
        pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);

        return EVAL_PAGE;
    }

    @Override
    public void release() {
        super.release();

        this.setVar(null);
        this.setItemURI(null);
        this.top = -1;
        this.skip = -1;
        this.submitted = true;
        this.flaggedForModeration = false;
        this.posted = true;
        this.orderDescending = false;
        this.resubmitted = true;
    }

    /**
     * Sets the amount of rows that should be returned.
     * 
     * @param top
     *            Amount of rows
     */
    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Sets the amount of rows that should be ignored.
     * 
     * @param skip
     *            Amount of rows
     */
    public void setSkip(int skip) {
        this.skip = skip;
    }

    /**
     * Set if unmoderated, new comments would be included in the results.
     * 
     * @param submitted
     *            true if unmoderated, new comments would be included in the results.
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Sets if comments for moderation should be included in the results.
     * 
     * @param flaggedForModeration
     *            If comments for moderation should be included in the results.
     */
    public void setFlaggedForModeration(boolean flaggedForModeration) {
        this.flaggedForModeration = flaggedForModeration;
    }

    /**
     * Sets if posted comments should be included in the results.
     * 
     * @param posted
     *            if posted comments should be included in the results.
     */
    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    /**
     * Sets if order should be descending.
     * 
     * @param orderDescending
     *            If the order should be descending.
     */
    public void setOrderDescending(boolean orderDescending) {
        this.orderDescending = orderDescending;
    }

    /**
     * Sets if comments that have been taken out of moderation by a moderator should be included in the results.
     * 
     * @param resubmitted
     *            True if comments that have been taken of out moderation should be included in the results.
     */
    public void setResubmitted(boolean resubmitted) {
        this.resubmitted = resubmitted;
    }

}

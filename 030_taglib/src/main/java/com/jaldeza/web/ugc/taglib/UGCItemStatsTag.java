package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.model.ItemStats;
import com.jaldeza.web.ugc.taglib.util.TagUtils;
import com.jaldeza.web.ugc.taglib.webservice.ItemStatsRetriever;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceException;

import java.text.ParseException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UGCItemStatsTag is a UGC web service tag that wraps the web service end-point and retrieves statistics about an
 * specific item, like the number of posted comments and the average rating for comments.
 * 
 */
public class UGCItemStatsTag extends UGCItemTag {

    private static final Logger LOG = LoggerFactory.getLogger(UGCItemStatsTag.class);

    private static final long serialVersionUID = 5065222644590084049L;

    public static final String DEFAULT_VAR = "ugcItemStats";

    @Override
    public int doStartTag() throws JspException {

        if (this.getVar() == null) {
            this.setVar(DEFAULT_VAR);
        }

        try {
            ItemStats itemStats = ItemStatsRetriever.retrieveItemStats(this.getItemURI());

            pageContext.setAttribute(this.getVar(), itemStats, PageContext.REQUEST_SCOPE);
        	LOG.debug("Set page context attribute '{}' to '{}'.", this.getVar(), itemStats);

        } catch (ParseException e) {
            LOG.error("Could not parse TCMURI from '" + this.getItemURI() + "'.", e);
            TagUtils.registerError(pageContext, e);

            // Make sure no stats are rendered...
            pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);
        	LOG.debug("Remove attribute '{}' from page context.", this.getVar());

        } catch (WebServiceException e) {
            LOG.error("Exception while communicating with the webService end-point.", e);
            TagUtils.registerError(pageContext, e);

            // Make sure no stats are rendered...
            pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);
        	LOG.debug("Remove attribute '{}' from page context.", this.getVar());
        }

        return EVAL_BODY_INCLUDE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        //Reset cached/Clean up page for reuse

        // Remove old object
    	LOG.debug("Removing attribute '{}' from page context.", this.getVar());
        pageContext.removeAttribute(this.getVar(), PageContext.REQUEST_SCOPE);

        return EVAL_PAGE;
    }

    @Override
    public void release() {
        super.release();

        this.setVar(null);
        this.setItemURI(null);
    }
}

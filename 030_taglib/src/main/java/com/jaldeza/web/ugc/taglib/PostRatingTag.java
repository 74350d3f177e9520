package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.taglib.util.TagUtils;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceException;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceHelper;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.util.StringUtils;

import java.text.ParseException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PostRatingTag informs the UGC Service web service end-point about a new vote from a user rating an entity.
 * 
 */
public class PostRatingTag extends TagSupport {

    private static final Logger LOG = LoggerFactory.getLogger(PostRatingTag.class);

    private static final long serialVersionUID = 5065222644590084049L;

    private String itemURI;

    /**
     * Parameter containing technical value for the rating.
     */
    private String postParameter;

    private static final String PAGE_CONTEXT_POST_ATTRIBUTE = "PostRatingTag";

    @Override
    public int doStartTag() throws JspException {

        // Make sure there was no 'post' in this request, this is for when there are multiple tags on the page.
        boolean postRatingNotHandled = pageContext.getAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, PageContext.REQUEST_SCOPE) == null;

        // DEFAULT Scope is 'page' !!!

        ServletRequest request = pageContext.getRequest(); // NOPMD Cyclic dependency ... Using the ServletRequest is the
        // easiest way to get ALL the parameters.

        String postValue = request.getParameter(this.postParameter);

        if (postRatingNotHandled) {

            try {

                // Post
                if (StringUtils.isNotEmpty(this.postParameter) && postValue != null) {

                    WebServiceHelper.postRating(this.itemURI, Integer.valueOf(postValue));
                    // Mark that no new posts need to be handled...
                    pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                    LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

                }

            } catch (ParseException e) {

                LOG.error("Could not parse TCMURI from '" + this.itemURI + "'.", e);
                TagUtils.registerError(pageContext, e);

            } catch (NumberFormatException e) {
                LOG.error("Could not parse postValue from '" + postValue + "'.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to post rating, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (WebServiceException e) {
                LOG.error("Exception while communicating with the webService end-point.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to post rating, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (ValidationException e) {
                LOG.debug("Rating for this comment was not allowed!: " + e.getMessage());
                TagUtils.registerError(pageContext, e);

                // Rating validation failed
                // Don't bother to try this again,
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");
            }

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

        return EVAL_PAGE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#release()
     */
    @Override
    public void release() {
        super.release();

        // Clean up, when the container releases the object...
        this.itemURI = null;
        this.postParameter = null;
    }

    /**
     * Sets the itemURI attribute.
     * 
     * @param itemURI
     *            URI of the item.
     */
    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    /**
     * Sets the postParameter attribute.
     * 
     * @param postParameter
     *            Parameter name containing the posted rating.
     */
    public void setPostParameter(String postParameter) {
        this.postParameter = postParameter;
    }

}

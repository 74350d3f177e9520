package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.taglib.util.TagUtils;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceException;
import com.jaldeza.web.ugc.taglib.webservice.WebServiceHelper;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.util.StringUtils;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VoteCommentTag informs the UGC Service web service end-point about a new vote from a user rating an entity.
 * 
 * 
 */
public class VoteCommentTag extends TagSupport {

    private static final Logger LOG = LoggerFactory.getLogger(VoteCommentTag.class);

    private static final long serialVersionUID = 1460499511448630014L;

    /**
     * Parameter containing technical value for the rating.
     */
    private String voteParameter;

    /**
     * Parameter containing commentId for the comment to be voted on.
     */
    private String commentIdParameter;

    private static final String PAGE_CONTEXT_POST_ATTRIBUTE = "VoteCommentTag";

    @Override
    public int doStartTag() throws JspException {

        // Make sure there was no 'post' in this request, this is for when there are multiple tags on the page.
        boolean commentVoteNotHandled = pageContext.getAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, PageContext.REQUEST_SCOPE) == null;

        // DEFAULT Scope is 'page' !!!

        ServletRequest request = pageContext.getRequest(); // NOPMD Cyclic dependency ... Using the ServletRequest is the
        // easiest way to get ALL the parameters.

        String voteValue = request.getParameter(this.voteParameter);
        String commentIdValue = request.getParameter(this.commentIdParameter);

        if (commentVoteNotHandled) {

            try {

                // Post
                if (StringUtils.isNotEmpty(this.voteParameter) && voteValue != null) {

                    boolean voteUp = isVoteUp(voteValue);
                    
                    if (voteUp) {
                        WebServiceHelper.voteCommentUp(Long.parseLong(commentIdValue));
                    } else {
                        WebServiceHelper.voteCommentDown(Long.parseLong(commentIdValue));
                    }
                    // Mark that no new posts need to be handled...
                    pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                	LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

                }

            } catch (NumberFormatException e) {
                LOG.error("Could not parse commentId from '" + commentIdValue + "'.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to vote on comment, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (WebServiceException e) {
                LOG.error("Exception while communicating with the webService end-point.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to vote on comment, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (ValidationException e) {
                LOG.debug("Voting for this comment was not allowed!: " + e.getMessage());
                TagUtils.registerError(pageContext, e);

                // Vote validation failed
                // Don't bother to try this again,
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");
            }

        }

        return EVAL_BODY_INCLUDE;

    }

    private static boolean isVoteUp(String voteParameter) {
        return "up".equalsIgnoreCase(voteParameter);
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
        this.voteParameter = null;
        this.commentIdParameter = null;
    }

    /**
     * Sets the voteParameter attribute.
     * 
     * @param voteParameter
     *            Parameter name containing the vote value.
     */
    public void setVoteParameter(String voteParameter) {
        this.voteParameter = voteParameter;
    }

    /**
     * Sets the commentIDParameter attribute.
     * 
     * @param commentIdParameter
     *            Parameter name containing the commentId.
     */
    public void setCommentIdParameter(String commentIdParameter) {
        this.commentIdParameter = commentIdParameter;
    }

}

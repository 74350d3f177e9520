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

public class ManageCommentsTag extends TagSupport {
    
    private static final Logger LOG = LoggerFactory.getLogger(ManageCommentsTag.class);
    
    private static final long serialVersionUID = -5777166105543684953L;

    private String itemURI;

    private String postParameter;

    private String usernameParameter;

    private String emailParameter;

    private String editParameter;

    private String commentIdParameter;

    private String removeParameter;

    private static final String PAGE_CONTEXT_POST_ATTRIBUTE = "ManageCommentsTag";

    private static final String UGC_USER_ID_PAGE_ATTRIBUTE = "ugcUserId";

    @Override
    public int doStartTag() throws JspException {

        // Make sure there was no 'post' in this request,
        // this is for when there are multiple tags on the page.
        // NOTE: Only one type of action per request (post/edit/remove)
        boolean commentManagementNotHandled = pageContext.getAttribute(PAGE_CONTEXT_POST_ATTRIBUTE,
                PageContext.REQUEST_SCOPE) == null;

        ServletRequest request = pageContext.getRequest();

        // Optional/other post...
        String postCommentValue = request.getParameter(this.postParameter);
        String usernameValue = request.getParameter(this.usernameParameter);
        String emailValue = request.getParameter(this.emailParameter);

        // Optional edit
        String editedCommentValue = request.getParameter(this.editParameter);
        String commentIdValue = request.getParameter(this.commentIdParameter);

        // Optional remove
        String removeValue = request.getParameter(this.removeParameter);

        // Only if the posting has not yet been handled...
        if (commentManagementNotHandled) {

            try {

                // Exactly one of the following actions is required (post/edit/remove)
                // Following creates precedence to Post-edit-remove
                if (StringUtils.isNotEmpty(this.postParameter)
                        && postCommentValue != null) {

                    // Post...
                    WebServiceHelper.postComment(this.itemURI, usernameValue, emailValue, postCommentValue);

                    // Mark that no new posts need to be handled...
                    pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                	LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

                } else if (StringUtils.isNotEmpty(this.editParameter)
                        && editedCommentValue != null) {
                    // Edit

                    // Edited - message
                    WebServiceHelper.editComment(this.itemURI, Long.parseLong(commentIdValue), editedCommentValue);

                    // Mark that no new posts need to be handled...
                    pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                	LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

                } else if (StringUtils.isNotEmpty(this.removeParameter) && removeValue != null) {
                    // Remove
                    WebServiceHelper.removeComment(Long.parseLong(removeValue));

                    // Mark that no new posts need to be handled...
                    pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                	LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

                }

            } catch (ParseException e) {

                LOG.error("Could not parse TCMURI from '" + this.itemURI + "'.", e);
                TagUtils.registerError(pageContext, e);

            } catch (NumberFormatException e) {
                LOG.error("Could not parse commentId from '" + commentIdValue + "'.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to remove/edit comment, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (WebServiceException e) {
                LOG.error("Exception while communicating with the webService end-point.", e);
                TagUtils.registerError(pageContext, e);

                // Failed to post/edit/remove comment, 
                // don't bother to try this again,
                // prevent unnecessary web service exceptions...
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");

            } catch (ValidationException e) {
                LOG.debug("Submitted comment '" + postCommentValue + editedCommentValue + "' was seen as not valid: "
                        + e.getMessage());
                LOG.trace("Submitted comment was seen as not valid: " + e.getMessage(), e);
                TagUtils.registerError(pageContext, e);

                // Comment validation failed
                // Don't bother to try this again,
                pageContext.setAttribute(PAGE_CONTEXT_POST_ATTRIBUTE, "true", PageContext.REQUEST_SCOPE);
                LOG.debug("Set page context attribute '{}' to '{}'.", PAGE_CONTEXT_POST_ATTRIBUTE, "true");
            }

        }

        // Put UGC user id in request scope
        String userId = WebServiceHelper.getUserId();
        if (userId == null) {
            throw new AmbientFrameworkException("Ambient Framework is disabled or was installed incorrectly");
        }
        pageContext.setAttribute(UGC_USER_ID_PAGE_ATTRIBUTE, userId, PageContext.REQUEST_SCOPE);
    	LOG.debug("Set page context attribute '{}' to '{}'.", UGC_USER_ID_PAGE_ATTRIBUTE, userId);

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

        // Cleanup
        this.itemURI = null;
        this.editParameter = null;
        this.commentIdParameter = null;
        this.postParameter = null;
        this.usernameParameter = null;
        this.emailParameter = null;
        this.removeParameter = null;
    }

    /**
     * The itemURI of the item that is 'wrapped' by the ugc form.
     * 
     * @param itemURI
     *            itemURI of the Context
     */
    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    /**
     * The HTTP request parameter containing the edited comment text.
     * 
     * @param editParameter
     *            The name of the parameter that contains the comment to edit
     */
    public void setEditParameter(String editParameter) {
        this.editParameter = editParameter;
    }

    /**
     * The parameter that contains the id of the comment to edit.
     * 
     * @param commentIdParameter
     *            the name of the parameter that contains the commentId
     */
    public void setCommentIdParameter(String commentIdParameter) {
        this.commentIdParameter = commentIdParameter;
    }

    /**
     * Set the parameter to indicate that a new comment must be posted.
     * 
     * @param postParameter
     *            The name of the parameter for the posting of a new comment.
     */
    public void setPostParameter(String postParameter) {
        this.postParameter = postParameter;
    }

    /**
     * Set the parameter to determine the username to use for posting a new comment.
     * 
     * @param usernameParameter
     *            The name of the parameter that contains the username
     */
    public void setUsernameParameter(String usernameParameter) {
        this.usernameParameter = usernameParameter;
    }

    /**
     * Set the parameter to determine the email to use for posting a new comment.
     * 
     * @param emailParameter
     *            The name of the parameter that contains the email
     */
    public void setEmailParameter(String emailParameter) {
        this.emailParameter = emailParameter;
    }

    /**
     * Set the parameter to indicate that a comment must be removed.
     * 
     * @param removeParameter
     *            The name of the parameter for 'deleting' a comment.
     */
    public void setRemoveParameter(String removeParameter) {
        this.removeParameter = removeParameter;
    }

}

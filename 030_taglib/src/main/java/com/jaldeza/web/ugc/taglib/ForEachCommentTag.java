/*
 * Repeats its body once per comment and exposes the current comment in request scope under var,
 * which defaults to "ugcComment". The list comes from the comments attribute or, when that is
 * unset or empty, from the request-scope list that UGCCommentsTag stores under "ugcComments".
 * doStartTag binds the first element, doAfterBody advances index and rebinds, and doEndTag removes
 * the binding and resets index, var and comments, so a reused handler starts clean.
 */
package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.model.Comment;
import com.telmerex.util.StringUtils;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForEachCommentTag extends TagSupport {

    private static final Logger LOG = LoggerFactory.getLogger(ForEachCommentTag.class);

    private static final long serialVersionUID = -4758014216165456042L;

    /**
     * Request-scope attribute name for the current comment; null or empty falls back to
     * DEFAULT_COMMENT_VARIABLE, and doEndTag nulls it.
     */
    private String var;

    private List<Comment>   comments;

    /**
     * Position of the comment currently bound; starts at 0 and only doAfterBody advances it.
     */
    private int index = 0;
    
    /** The default name of the variable to store the current comment in. */
    public static final String DEFAULT_COMMENT_VARIABLE = "ugcComment";
    
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        
        // Check if the comments are set.
        if (this.comments == null || this.comments.isEmpty()) {
             
             // An empty supplied list is also replaced here, but only if the request attribute
             // holds a List.
             Object contextComments = pageContext.getAttribute(UGCCommentsTag.DEFAULT_COMMENTS_VARIABLE, PageContext.REQUEST_SCOPE);
             LOG.debug("Retreived attribute '{}' from page context: '{}'.", UGCCommentsTag.DEFAULT_COMMENTS_VARIABLE, contextComments);
             
             // Only the List type is checked; the cast to List<Comment> is unchecked, so the
             // elements are not verified here.
             if (contextComments instanceof List) {
                // likely list of comments...
                 this.setComments((List<Comment>)contextComments);
             }
           
        }
        
        // Fall back to the default comment variable name
        if (StringUtils.isEmpty(this.var)) {
            this.var = DEFAULT_COMMENT_VARIABLE;
        }
        
        
        // With no comments from either source the body is skipped, so doAfterBody never runs with
        // a null list.
        if (comments != null && !comments.isEmpty()) {
            Comment comment = this.comments.get(this.index);
            this.pageContext.setAttribute(this.var, comment, PageContext.REQUEST_SCOPE);
            LOG.debug("Set page context attribute '{}' to '{}'.", this.var, comment);
            return EVAL_BODY_INCLUDE;
        }
        
        return SKIP_BODY;

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doAfterBody()
     */
    @Override
    public int doAfterBody() throws JspException {
     
        // With 3 comments, index goes 0 to 1 to 2 and the check 2 < 2 then fails, so the body runs
        // exactly 3 times.
        if (this.index < this.comments.size()-1) {
            
            this.index += 1;
            Comment comment = comments.get(this.index);
            this.pageContext.setAttribute(this.var, comment, PageContext.REQUEST_SCOPE);
            LOG.debug("Set page context attribute '{}' to '{}'.", this.var, comment);
            return EVAL_BODY_AGAIN;
        }
        
        return SKIP_BODY;
        
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        
        // Cleanup variable value..
        this.index = 0;
        // Removing the binding keeps the last comment from staying visible to the rest of the
        // request.
        if (this.var != null) {
            LOG.debug("Removing attribute '{}' from page context.", this.var);
            this.pageContext.removeAttribute(this.var, PageContext.REQUEST_SCOPE);
        }
        // cleanup attrs
        this.var = null;
        // Clearing the list makes the next use take comments from the attribute or the request
        // again.
        this.comments = null;
        this.index = 0;
        
        return EVAL_PAGE;
        
    }
    
    public void setVar(String var) {
        this.var = var;
    }
    
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

}

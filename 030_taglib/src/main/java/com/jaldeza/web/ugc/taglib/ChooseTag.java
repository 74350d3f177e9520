package com.jaldeza.web.ugc.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ChooseTag extends TagSupport {

    private static final long serialVersionUID = 1618946870054234750L;

    private boolean matchedCondition;

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        this.matchedCondition = false;
        
        return EVAL_BODY_INCLUDE;
    }

    /**
     *
     * @return True if a 'When' tag already evaluated to true, otherwise false. 
     */
    public boolean alreadyMatchedCondition() {
        return this.matchedCondition;
    }

    /**
     * Mark that a 'When' tag has evaluated to true. 
     */
    public void matchedCondition() {
        this.matchedCondition = true;
    }
}

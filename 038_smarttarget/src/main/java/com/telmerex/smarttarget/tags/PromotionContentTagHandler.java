/*
 * Deprecated tag that requires an enclosing promotion tag and renders its body only when the page
 * attribute "resultPresent" is true.
 */
package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class PromotionContentTagHandler extends TagSupport {

        private static final long serialVersionUID = -6065024343830128924L;
        
        private static final Logger LOG = LoggerFactory.getLogger(PromotionContentTagHandler.class);

	/**
	 * doStartTag
	 * 
	 * 	Evaluate the body content only when a result is present
	 */
	@Override
	public int doStartTag() throws JspException {
		PromotionTagHandler parent = (PromotionTagHandler)findAncestorWithClass(this,PromotionTagHandler.class);
		if (parent == null)
		{
			LOG.error("Promotion Content tag must be inside a Promotion tag");
			throw new JspTagException("Promotion content tag must be inside a Promotion tag");
		}

		// The attribute must be present as a Boolean: a missing value fails with a
		// NullPointerException when unboxed, and a value of another type fails the cast.
		boolean resultPresent = (Boolean)pageContext.getAttribute("resultPresent");
		if (resultPresent) {
			LOG.debug("There is a resultset present, evaluating promotion content body");
			return EVAL_BODY_INCLUDE;
		} else {
			LOG.debug("There is no result present, skipping promotion content body");
			return SKIP_BODY;
		}
	}

	
}

/*
 * Header tag that only checks that it sits inside an items tag at any depth, logging and throwing
 * JspException otherwise.
 */
package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemsHeaderTagHandler extends TagSupport {

        private static final long serialVersionUID = -8940802296973092639L;

        private static final Logger LOG = LoggerFactory.getLogger(ItemsHeaderTagHandler.class);
	
	public int doStartTag() throws JspException
    {
                ItemsTagHandler parent = (ItemsTagHandler)findAncestorWithClass(this,ItemsTagHandler.class);
		if (parent == null)
		{
			LOG.error("ItemsHeaderTagHandler is outside of ItemsTagHandler");
			throw new JspException("ItemsHeaderTagHandler is outside of ItemsTagHandler");
		}
		// The body is written straight into the page output.
		return EVAL_BODY_INCLUDE;
    }
}

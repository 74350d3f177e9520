/*
 * Header tag that only checks that it sits inside a navigation section tag, logging and throwing
 * JspTagException otherwise, then includes its body directly in the page output.
 */
package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationSectionHeaderTagHandler extends TagSupport {
	
	private static final Logger LOG = LoggerFactory.getLogger(NavigationSectionHeaderTagHandler.class);
	
	public int doStartTag() throws JspException {
		// Any enclosing section tag, at any depth, satisfies the check.
		NavigationSectionTagHandler parent = (NavigationSectionTagHandler)findAncestorWithClass(this,NavigationSectionTagHandler.class);
		if (parent == null)
		{
			LOG.error("NavigationSectionHeader tag must be inside a NavigationSection tag");
			throw new JspTagException("NavigationSectionHeader tag must be inside a NavigationSection tag");
		}
		return EVAL_BODY_INCLUDE;
	}
}

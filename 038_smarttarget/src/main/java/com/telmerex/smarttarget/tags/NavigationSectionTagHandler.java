/*
 * Section tag that renders its body only after the enclosing query has run, and at that point
 * publishes its section object under var for the body to use. On the first pass it only enforces
 * placement inside a navigation tag and skips its body.
 */
package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationSectionTagHandler extends TagSupport {


    private static final Logger LOG = LoggerFactory.getLogger(NavigationSectionTagHandler.class);
    
    private ClickableSection section;
    
    private String var;
    
	public String getVar() {
		return this.var;
	}

	public void setVar(String v)  {
		this.var = v;
	}
	
	public ClickableSection getSection() {
		return this.section;
	}

	public void setSection(ClickableSection v)  {
		this.section = v;
	}
	
	/**
	 * doStartTag
	 * 
	 * 	Evaluate the body content only once the query has executed (second pass)
	 */
	@Override
	public int doStartTag() throws JspException {
		NavigationTagHandler parent = (NavigationTagHandler)findAncestorWithClass(this,NavigationTagHandler.class);
		QueryTagHandler queryTagParent = (QueryTagHandler) findAncestorWithClass(this,QueryTagHandler.class);
		if (parent == null)
		{
			LOG.error("NavigationSection tag must be inside a NavigationTag tag");
			throw new JspTagException("NavigationSection tag must be inside a NavigationTag tag");
		}
		if (queryTagParent.hasQueryExecuted()) {
                    // var must be set, since page attributes cannot have a null name; body tags
                    // read the section under that name.
                    pageContext.setAttribute(getVar(), section);
                    LOG.debug("NavigationSectionTagHandler second pass");
                    return EVAL_BODY_INCLUDE;
                } else {
                    LOG.debug("NavigationSectionTagHandler first pass");
		return SKIP_BODY;
                }
	}

}

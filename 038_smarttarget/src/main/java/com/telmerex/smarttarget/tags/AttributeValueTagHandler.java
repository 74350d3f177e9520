/*
 * Adds the body text of a value tag to the value list of the enclosing attribute tag when the
 * value tag closes, so the attribute tag can build its criteria from all collected values in its
 * own end tag.
 */
package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttributeValueTagHandler extends BodyTagSupport {

	private static final Logger LOG = LoggerFactory.getLogger(AttributeTagHandler.class);

	@Override
	public int doEndTag() throws JspException {
		AttributeTagHandler parent = (AttributeTagHandler) findAncestorWithClass(this, AttributeTagHandler.class);

		if (parent == null) {
			LOG.error("Value tag must be inside an Attribute tag");
			throw new JspTagException("Value tag must be inside a Attribute tag");
		}

		// getAttribute was set by the parent's doStartTag, which runs before this child; an empty
		// body adds an empty string.
		parent.getAttribute().getValues().add(getBodyContent() == null ? "" : getBodyContent().getString());

		return super.doEndTag();
	}
}

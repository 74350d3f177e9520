/*
 * Registers a facet category on the enclosing query tag when the facet tag opens. The tag fails
 * with a JspTagException when no query tag encloses it or the category is empty. Otherwise the
 * category is handed to the query tag, and the body is skipped because the TagSupport default
 * start result is SKIP_BODY.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.util.StringUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("unused")
public class FacetTagHandler extends TagSupport {

	private static final long serialVersionUID = 7158705846768621010L;

	private static final Logger LOG = LoggerFactory.getLogger(FacetTagHandler.class);

	private String category;

	/**
	 * Retrieves a string for the category.
	 *
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * Sets a string for the category.
	 *
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public int doStartTag() throws JspException {
		QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

		if (parent == null) {
			LOG.error("Facet tag must be inside a query tag");
			throw new JspTagException("Facet tag must be inside a query tag");
		}

		if (StringUtils.isEmpty(category)) {
			LOG.error("Facet tag should have a valid value");
			throw new JspTagException("Facet tag should have a valid value");
		}

		// Done in the start tag, which runs before the enclosing query tag's end tag.
		parent.addQueryTagFacetValue(category);
		return super.doStartTag();
	}

}

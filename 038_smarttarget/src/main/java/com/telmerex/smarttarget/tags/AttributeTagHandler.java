package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.AttributeCriteria;
import com.telmerex.smarttarget.query.builder.MultiValueOperator;
import com.telmerex.smarttarget.query.builder.Operator;
import com.telmerex.smarttarget.query.builder.SingleValueOperator;
import com.telmerex.util.StringUtils;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds one AttributeCriteria from the name and from either the value attribute or nested Value
 * tags. It hands the criteria to the enclosing query tag in doEndTag.
 */
@SuppressWarnings("unused")
public class AttributeTagHandler extends BodyTagSupport {

	private static final long serialVersionUID = -6396758119508530485L;

	private static final Logger LOG = LoggerFactory.getLogger(AttributeTagHandler.class);

	private String name;
	private String value;
	private String operator;
	private boolean negate = false;
	private boolean multiValue = false;

	private Attribute attribute;

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the value stored.
	 *
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Setter for the value.
	 *
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Getter for the operator.
	 *
	 * @return the operator
	 */
	public String getOperator() {
		return operator;
	}

	/**
	 * Setter for the operator.
	 *
	 * @param operator the operator to set
	 */
	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Getter for the negate property.
	 *
	 * @return the negate
	 */
	public boolean getNegate() {
		return negate;
	}

	/**
	 * Setter for the negate property.
	 *
	 * @param negate the negate to set
	 */
	public void setNegate(boolean negate) {
		this.negate = negate;
	}

	/**
	 * Getter for the multiValue flag.
	 *
	 * @return the multiValue
	 */
	@Deprecated
	public boolean isMultiValue() {
		return multiValue;
	}

	/**
	 * Setter for the multiValue property.
	 *
	 * @param multiValue the multiValue to set
	 */
	@Deprecated
	public void setMultiValue(boolean multiValue) {
		this.multiValue = multiValue;
	}

	/**
	 * Returns null until doStartTag has run. Nested Value tags add to the list this returns.
	 */
	public Attribute getAttribute() {
		return attribute;
	}


	@Override
	public int doStartTag() throws JspException {
		QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

		if (parent == null) {
			LOG.error("Attribute tag must be inside a query tag");
			throw new JspTagException("Attribute tag must be inside a query tag");
		}

		if (StringUtils.isEmpty(name)) {
			LOG.error("Attribute tag should have a valid name");
			throw new JspTagException("Attribute tag should have a valid name");
		}

		// Created here so that nested Value tags, whose doEndTag runs before ours, have a list to
		// add to. The value attribute, when given, goes in first.
		attribute = new Attribute(name, operator, negate);
		if (!StringUtils.isEmpty(value)) {
			attribute.getValues().add(value);
		}
		return super.doStartTag();
	}

	@Override
	public int doEndTag() throws JspException {
		// Cannot be null here, because doStartTag throws when there is no query tag.
		QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);

		// The value attribute already fills one slot, so any nested Value element pushes the size
		// above one.
		if (StringUtils.isNotEmpty(value) && attribute.getValues().size() > 1) {
			LOG.error("Specifying both a value attribute and Value elements for the Attribute Tag is not allowed.");
			throw new JspTagException("Specifying both a value attribute and Value elements for the Attribute Tag is not allowed.");
		}

		// With no values at all, no criteria is added, and nothing is reported.
		if (attribute != null && attribute.getValues().size() > 0) {
			try {
				List<String> values = attribute.getValues();
				@SuppressWarnings("rawtypes")
				Operator queryBuilderOperator = (multiValue || values.size() > 1) ? MultiValueOperator.ANY : SingleValueOperator.EQUALS;
				if (operator != null) {
					queryBuilderOperator = AttributeCriteria.parseOperator(operator);
				}
				AttributeCriteria criteria = new AttributeCriteria(attribute.getName(), attribute.getValues(), queryBuilderOperator, attribute.isNegate());
				parent.addAttributeCriteria(criteria);
			} catch (SmartTargetException ex) {
				throw new JspException(String.format("Unable to add AttributeCriteria for name: '%s' and value: %s", name, value), ex);
			}
		}
		return super.doEndTag();
	}
}

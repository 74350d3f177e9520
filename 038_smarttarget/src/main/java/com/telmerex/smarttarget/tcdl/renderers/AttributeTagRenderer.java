/*
 * Collects an attribute name, an optional operator and negate flag, and one or more values from a
 * tag and its nested Value tags, then turns them into an AttributeCriteria on the QueryBuilder of
 * the enclosing query tag. doStartTag creates the Attribute that nested AttributeValueTagRenderer
 * instances append to through getAttribute, so it must run before their end tags. doEndTag reads
 * the gathered values, picks the operator and adds the criteria.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.AttributeCriteria;
import com.telmerex.smarttarget.query.builder.MultiValueOperator;
import com.telmerex.smarttarget.query.builder.Operator;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.query.builder.SingleValueOperator;
import com.telmerex.smarttarget.tags.Attribute;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.util.StringUtils;

import java.util.List;

public class AttributeTagRenderer extends DefaultTagRenderer
{
	private String name;	
	private String value;	
	private String operator;
	private boolean negate = false;	
	private boolean multiValue = false;
	/**
	 * Rebuilt on each doStartTag and shared with nested Value tags; null until the first start
	 * tag.
	 */
	private Attribute attribute;

	public String getName()
	{
		return name;
	}

	public void setRequiredName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public boolean getNegate() {
		return negate;
	}

	public void setNegate(String negate) {
		// Any text other than "true", in any letter case, gives false.
		this.negate = (negate.equalsIgnoreCase("true"));
	}
	
	public boolean isMultiValue() {
		return multiValue;
	}

	public void setMultiValue(String multiValue) {
		this.multiValue = (multiValue.equalsIgnoreCase("true"));
	}
	
	public String getOperator()
	{
		return operator;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}
	
	public Attribute getAttribute()
	{
		return attribute;
	}

	@Override
	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		attribute = new Attribute(name, operator, negate);
		
		// If a value has been set, then process this, otherwise this should be handled by the nested tags.
		if (!StringUtils.isEmpty(value))
		{
			attribute.getValues().add(value);
		}	
		logStart(tag, tagBody);
		return 0;
	}

	@Override
	public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		if (attribute != null)
		{
			try
			{
				List<String> values = attribute.getValues();
				// Without an explicit operator, a multi-value tag or more than one value gives
				// ANY; for example two nested Value tags yield ANY, while a single value with
				// multiValue unset yields EQUALS.
				Operator queryBuilderOperator = (multiValue || values.size() > 1) ? MultiValueOperator.ANY : SingleValueOperator.EQUALS;
				if (operator != null)
				{
					// An operator attribute always overrides the default chosen above.
					queryBuilderOperator = AttributeCriteria.parseOperator(operator);
				}
				
				AttributeCriteria criteria = new AttributeCriteria(attribute.getName(), attribute.getValues(), queryBuilderOperator, attribute.isNegate());
				QueryBuilder builder = QueryExecutor.getQueryBuilder(requireQueryTagRenderer(tag, "Attribute").getId());

				// When the builder was already parsed from a navigation link, the tag adds
				// nothing, though the criteria object has still been constructed first.
				if (!builder.isParsedFromNavigationLink())
				{
					builder.addCriteria(criteria);
				}
			}
			catch (SmartTargetException ex)
			{
				throw new TCDLTransformerException(String.format("Unable to add AttributeCriteria for name: '%s' and value: %s", name, value), ex);
			}
		}			

		// The inherited end step applies variable replacement to the body and returns it as
		// output.
		return super.doEndTag(tag, tagBody, context, target);
	}
}

/*
 * Evaluates the variable named by the var attribute against the transform context and appends its
 * value to the tag body; an evaluation error is logged and, like a null result, appends nothing.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomVariableTagRenderer extends DefaultTagRenderer
{
	private static final Logger LOG = LoggerFactory.getLogger(CustomVariableTagRenderer.class);	
	private String variableName;
	
	public String getVar()
	{
		return variableName;
	}

	public void setRequiredVar(String variableName)
	{
		this.variableName = variableName;
	}
	
	@Override
	public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		Object result;
		try
		{
			Reflection reflection = new Reflection();
			result = reflection.evaluateVariable(variableName, context);
		}
		catch (SmartTargetException e)
		{
			LOG.error(String.format("Unable to evaluate variable name: '%s'.", variableName), e);
			result = "";
		}

		// The inherited end step then runs variable replacement over the whole body, including the
		// value appended here.
		tagBody.append(result == null ? "" : result);
		return super.doEndTag(tag, tagBody, context, target);
	}
}

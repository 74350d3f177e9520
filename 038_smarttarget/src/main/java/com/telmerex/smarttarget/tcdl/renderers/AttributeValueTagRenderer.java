/*
 * Adds the text body of a Value tag as one more value on the Attribute held by the nearest
 * enclosing Attribute tag's renderer, then empties the body so the value text itself is not
 * output.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.tags.Attribute;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

public class AttributeValueTagRenderer extends DefaultTagRenderer
{	
	@Override
	public String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		String value = tagBody.toString();

		AttributeTagRenderer atributeTagRenderer = (AttributeTagRenderer)getEnclosingTagRenderer(tag, "Attribute");
		if (atributeTagRenderer == null)
		{
			throw new TCDLTransformerException("Unable to find enclosing Attribute tag for the current Value tag");
		}

		Attribute attribute = atributeTagRenderer.getAttribute();
		attribute.getValues().add(value);

		// Cleared so only an empty body reaches the inherited variable replacement and the output.
		tagBody.setLength(0);
	
		return super.doEndTag(tag, tagBody, context, target);
	}
}

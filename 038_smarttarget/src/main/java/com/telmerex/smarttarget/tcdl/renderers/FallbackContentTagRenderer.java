package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

public class FallbackContentTagRenderer extends DefaultTagRenderer
{
	public static final String ShowFallbackContentKey = "showFallback";

	/**
	 * Checks with the context of the transform if the fallback content should be shown or not. 
	 */
	@Override
	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		// An absent property counts as false, so fallback content stays hidden (return 1) unless
		// the property is set to true.
		boolean showFallbackContent = (Boolean)context.getProperty(ShowFallbackContentKey, false);
		
		logStart(tag, tagBody);
		return showFallbackContent ? 0 : 1;
	}
}

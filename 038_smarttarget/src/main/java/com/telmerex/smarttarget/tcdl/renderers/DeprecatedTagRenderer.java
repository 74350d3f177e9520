/*
 * Logs an error naming the tag when it starts, then returns the same start value as
 * DefaultTagRenderer and inherits its end step, so the body is still returned with variables
 * replaced.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeprecatedTagRenderer extends DefaultTagRenderer
{
    private static final Logger LOG = LoggerFactory.getLogger(DefaultTagRenderer.class);

    @Override
    public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
    {
        LOG.error(String.format("Tag '%s' has been deprecated and is not supported by TCDL REL", tag.getName()));
        return 0;
    }
}

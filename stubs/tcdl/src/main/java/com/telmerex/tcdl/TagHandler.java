package com.telmerex.tcdl;

import com.telmerex.transformer.TCDLTransformerException;

/**
 * Stand-in for the TCDL engine's tag handler API. The engine sets each tag attribute through the
 * handler's String setter, calls doStartTag (0: evaluate the body, 1: skip it), renders the body into
 * the buffer and replaces the tag with what doEndTag returns.
 */
public interface TagHandler {

    int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target)
            throws TCDLTransformerException;

    String doEndTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target)
            throws TCDLTransformerException;

    boolean requiresCodeBlock(TransformContext context, OutputDocument target, Tag tag);
}

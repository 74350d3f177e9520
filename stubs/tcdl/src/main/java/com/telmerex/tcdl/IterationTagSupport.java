package com.telmerex.tcdl;

import com.telmerex.transformer.TCDLTransformerException;

/**
 * Stand-in for the TCDL engine's iterating renderer API. After each rendering of the body the engine
 * calls doAfterBody: 2 renders the body again, 3 ends the loop.
 */
public interface IterationTagSupport extends TagRenderer {

    void prepare(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target)
            throws TCDLTransformerException;

    boolean hasNext();

    Object next();

    void iterationStart(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target)
            throws TCDLTransformerException;

    void iterationEnd(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target);

    void release();

    int doAfterBody(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target)
            throws TCDLTransformerException;
}

/*
 * Emits generated code for a context variable named by var, all at tag start; the end callback
 * makes no generator call and returns the buffer's text as the start step left it.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

@SuppressWarnings("unused")
public class ContextVariableTagHandler implements TagHandler {
    /**
     * Holds the value from setVar and has no getter; it stays null if setVar is never called, and
     * null is then passed to the generator unchanged.
     */
    private String var;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateContextVariable(body, var);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public void setVar(String var) {
        this.var = var;
    }
}

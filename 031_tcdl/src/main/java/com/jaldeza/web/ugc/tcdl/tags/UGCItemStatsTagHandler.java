/*
 * Wraps the tag body in the generator's item-stats code: itemURI and var, set through setters, go
 * to the generator for the current transform context at tag start, and the end callback closes the
 * block and returns the body buffer's text.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

@SuppressWarnings("unused")
public class UGCItemStatsTagHandler implements TagHandler {
    /**
     * Both fields stay null until their setters run, and null is forwarded unchanged to the
     * generator.
     */
    private String itemURI;
    private String var;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateItemStatsStart(body, itemURI, var);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateItemStatsEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    public void setVar(String var) {
        this.var = var;
    }
}

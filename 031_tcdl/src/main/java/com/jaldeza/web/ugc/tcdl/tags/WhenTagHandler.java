/*
 * Brackets one when branch in generated code: the test string from setTest is handed to the
 * generator for the current transform context at tag start, and the branch is closed at tag end
 * before the body buffer's text is returned.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class WhenTagHandler implements TagHandler {
    /**
     * Forwarded as an unevaluated string; this class never parses it, and it is null if setTest
     * was not called.
     */
    private String test;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateWhenStart(body, test);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateWhenEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public void setTest(String test) {
        this.test = test;
    }
}

/*
 * Brackets a choose block in generated code: the start callback and the end callback each fetch
 * the generator for the current transform context from CodeGeneratorFactory and pass it the shared
 * body buffer, and the end callback returns that buffer's contents.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class ChooseTagHandler implements TagHandler {

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateChooseStart(body);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateChooseEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        // False for every tag and context, since none of the arguments is inspected.
        return false;
    }
}

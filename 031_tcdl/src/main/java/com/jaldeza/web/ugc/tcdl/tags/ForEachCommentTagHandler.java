/*
 * Wraps a loop over comments in generated code: the start callback passes var and comments to the
 * generator for the current transform context, and the end callback closes the loop in the same
 * body buffer and returns its text. Both fields are plain strings stored by setters and read at
 * start time.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class ForEachCommentTagHandler implements TagHandler {
    private String var;
    private String comments;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        // var and comments are handed over as raw strings; a null from a setter that never ran
        // reaches the generator as is.
        CodeGeneratorFactory.getGenerator(transformContext).generateForEachCommentStart(body, var, comments);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateForEachCommentEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}

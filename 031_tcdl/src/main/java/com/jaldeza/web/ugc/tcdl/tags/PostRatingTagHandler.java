/*
 * Wraps the tag body in the generator's post-rating code: the item URI and the post parameter, set
 * through setters, are passed to the generator for the current transform context when the tag
 * starts, and the end callback closes the block and returns the body buffer's text.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class PostRatingTagHandler implements TagHandler {
    private String itemURI;
    private String postParameter;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        // itemURI comes before postParameter here, while the setters are declared in the opposite
        // order; both are Strings, so the order must be kept by hand.
        CodeGeneratorFactory.getGenerator(transformContext).generatePostRatingStart(body, itemURI, postParameter);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generatePostRatingEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public void setPostParameter(String postParameter) {
        this.postParameter = postParameter;
    }

    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }
}

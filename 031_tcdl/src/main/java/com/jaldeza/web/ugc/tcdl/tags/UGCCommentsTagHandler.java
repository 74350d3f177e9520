/*
 * Opens and closes a comments block in generated code. Nine string attributes set through setters,
 * covering the item URI, the variable name, top, skip and several status and ordering flags, are
 * passed at tag start to the generator for the current transform context; the end callback closes
 * the block and returns the body buffer's text.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

@SuppressWarnings("unused")
public class UGCCommentsTagHandler implements TagHandler {
    private String itemURI;
    private String var;
    /**
     * top and skip are kept as strings and forwarded unparsed; no numeric check happens in this
     * class.
     */
    private String top;
    private String skip;
    private String submitted;
    private String flaggedForModeration;
    private String posted;
    private String orderDescending;
    private String resubmitted;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        // posted and orderDescending are passed in swapped order relative to their field
        // declarations: orderDescending goes seventh and posted eighth, so the generator's
        // parameters must follow this sequence.
        CodeGeneratorFactory.getGenerator(transformContext).generateCommentsStart(body, itemURI, var, top, skip, submitted, flaggedForModeration, orderDescending, posted, resubmitted);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateCommentsEnd(body);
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

    public void setTop(String top) {
        this.top = top;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    public void setFlaggedForModeration(String flaggedForModeration) {
        this.flaggedForModeration = flaggedForModeration;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public void setOrderDescending(String orderDescending) {
        this.orderDescending = orderDescending;
    }

    public void setResubmitted(String resubmitted) {
        this.resubmitted = resubmitted;
    }
}

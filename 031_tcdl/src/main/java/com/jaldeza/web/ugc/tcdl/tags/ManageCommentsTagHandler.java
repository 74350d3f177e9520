/*
 * Wraps the tag body in the generator's manage-comments code: seven string attributes, among them
 * the item URI, are collected through setters, handed to the generator for the current transform
 * context when the tag starts, and the block is closed when it ends, with the body buffer's text
 * returned. The handler only stores and forwards these strings and never reads or checks them.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class ManageCommentsTagHandler implements TagHandler {
    private String itemURI;
    private String postParameter;
    private String usernameParameter;
    private String emailParameter;
    private String editParameter;
    private String commentIdParameter;
    private String removeParameter;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        // Arguments go by position in this order: itemURI, post, username, email, edit, comment
        // id, remove. Adding or reordering a field means changing this call and the generator's
        // signature together, since all are Strings and a swap would still compile.
        CodeGeneratorFactory.getGenerator(transformContext).generateManageCommentsStart(body, itemURI, postParameter, usernameParameter, emailParameter, editParameter, commentIdParameter, removeParameter);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateManageCommentsEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        return false;
    }

    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    public void setPostParameter(String postParameter) {
        this.postParameter = postParameter;
    }

    public void setUsernameParameter(String usernameParameter) {
        this.usernameParameter = usernameParameter;
    }

    public void setEmailParameter(String emailParameter) {
        this.emailParameter = emailParameter;
    }

    public void setEditParameter(String editParameter) {
        this.editParameter = editParameter;
    }

    public void setCommentIdParameter(String commentIdParameter) {
        this.commentIdParameter = commentIdParameter;
    }

    public void setRemoveParameter(String removeParameter) {
        this.removeParameter = removeParameter;
    }
}

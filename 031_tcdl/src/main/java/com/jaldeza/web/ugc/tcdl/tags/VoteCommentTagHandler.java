/*
 * Wraps the tag body in the generator's vote-comment code, passing the voteParameter and
 * commentIdParameter strings at tag start and closing the block at tag end, where the body
 * buffer's text is returned.
 */
package com.jaldeza.web.ugc.tcdl.tags;

import com.jaldeza.web.ugc.tcdl.CodeGeneratorFactory;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TagHandler;
import com.telmerex.tcdl.TransformContext;
import com.telmerex.transformer.TCDLTransformerException;

public class VoteCommentTagHandler implements TagHandler {
    private String voteParameter;
    private String commentIdParameter;

    @Override
    public int doStartTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        // Both arguments are Strings, so the order voteParameter then commentIdParameter must
        // match the generator's signature; a swap would still compile.
        CodeGeneratorFactory.getGenerator(transformContext).generateVoteCommentStart(body, voteParameter, commentIdParameter);
        return 0;
    }

    @Override
    public String doEndTag(Tag tag, StringBuffer body, TransformContext transformContext, OutputDocument outputDocument) throws TCDLTransformerException {
        CodeGeneratorFactory.getGenerator(transformContext).generateVoteCommentEnd(body);
        return body.toString();
    }

    @Override
    public boolean requiresCodeBlock(TransformContext transformContext, OutputDocument target, Tag tag) {
        // False for any context or tag, since none of the arguments is inspected.
        return false;
    }

    public void setVoteParameter(String voteParameter) {
        this.voteParameter = voteParameter;
    }

    public void setCommentIdParameter(String commentIdParameter) {
        this.commentIdParameter = commentIdParameter;
    }
}

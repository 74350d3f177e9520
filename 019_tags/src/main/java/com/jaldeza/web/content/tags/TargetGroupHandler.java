package com.jaldeza.web.content.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * A TargetGroup tag is a container for one or more Condition Tags and should contain at least one Condition and/or
 * Conditions element to determine the target group evaluation result.<br>
 * The buffered body is written out only if at least one of the contained conditions evaluates to true.
 */
public class TargetGroupHandler extends BodyTagSupport implements EvaluationListener {

    private String itemURI;
    private boolean evaluationResult;

    /**
     * {@inheritDoc}
     */
    @Override
    public int doStartTag() throws JspException {
        // Reset on each use, since the handler instance may be reused.
        evaluationResult = false;

        // Buffering holds the body output until the conditions inside it have reported their
        // results.
        return EVAL_BODY_BUFFERED;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int doAfterBody() throws JspException {
        BodyContent body = getBodyContent();
        if ((body != null) && evaluationResult) {
            try {
                // Writes to the enclosing writer. When no condition passed, the buffered output is
                // dropped.
                body.writeOut(getPreviousOut());
            } catch (IOException e) {
                throw new JspException("Couldn't process the body of TargetGroup tag.", e);
            }
        }
        // The body is evaluated only once.
        return SKIP_BODY;
    }

    @Override
    public void updateEvaluationResult(boolean result) {
        evaluationResult = evaluationResult || result;
    }

    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    public String getItemURI() {
        return itemURI;
    }
}

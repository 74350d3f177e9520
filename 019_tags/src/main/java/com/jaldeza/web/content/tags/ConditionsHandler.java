/*
 * Combines the results of the conditions nested inside it with AND, or with OR for any other
 * operator value, then optionally negates the total. Each child calls updateEvaluationResult while
 * the body runs. doEndTag then passes the combined result to the nearest enclosing listener.
 */
package com.jaldeza.web.content.tags;

import com.jaldeza.web.content.tags.util.EncodingUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class ConditionsHandler extends TagSupport implements EvaluationListener {
    private static final String CONJUNCTION = "AND";

    private boolean negate;
    private String operator;
    private boolean evaluationResult = false;
    private int conditionCount = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public int doStartTag() throws JspException {
        // Seeds the identity of the chosen conjunction: true for AND, false for OR.
        evaluationResult = CONJUNCTION.equals(operator);
        // Reset because a handler instance may be reused, and a count left from its last use would
        // make a negated empty group true.
        conditionCount = 0;

        return EVAL_BODY_INCLUDE;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int doEndTag() throws JspException {
        EvaluationListener listener = (EvaluationListener) findAncestorWithClass(this, EvaluationListener.class);
        if (listener == null) {
            throw new JspTagException("Illegal tag location: the parent EvaluationListener handler wasn't found.");
        }

        if (negate) {
            // A negated group with no children gives false. With AND and children true and false,
            // the result false is negated to true.
            evaluationResult = (conditionCount != 0) && !evaluationResult;
        }
        listener.updateEvaluationResult(evaluationResult);

        return EVAL_PAGE;
    }

    @Override
    public void updateEvaluationResult(boolean result) {
        ++conditionCount;
        // With AND, results true then false give true && true, then true && false, which is false.
        if (CONJUNCTION.equals(operator)) {
            evaluationResult = evaluationResult && result;
        } else {
            evaluationResult = evaluationResult || result;
        }
    }

    public void setNegate(boolean negate) {
        this.negate = negate;
    }

    public void setOperator(String operator) {
        // Decoded here so doStartTag and updateEvaluationResult compare the plain "AND".
        this.operator = EncodingUtil.decodeAttribute(operator);
    }
}

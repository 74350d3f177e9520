/*
 * Includes its body inside a ChooseTag only when its test holds and no earlier sibling branch has
 * matched, so at most one such branch of a choose runs. doStartTag requires the direct parent to
 * be a ChooseTag, skips the body once the parent records a match, and otherwise evaluates
 * condition() and marks the parent when it succeeds. condition() compares two page-context
 * expressions, written as "a == b" or "a equals b", after resolving each through
 * ReflectionUtils.evaluateVariable; subclasses such as OtherwiseTag override it.
 */
package com.jaldeza.web.ugc.taglib;

import com.jaldeza.web.ugc.taglib.util.ReflectionUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WhenTag extends TagSupport {

    private static final Logger LOG = LoggerFactory.getLogger(WhenTag.class);

    private static final long serialVersionUID = 9057070467903648046L;
    
    /**
     * The condition text; when it is null, condition() returns false.
     */
    private String test;

    public WhenTag() {
        
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {
        Tag parent = this.getParent();

        // Only the immediate parent is checked, so a When nested in another tag inside a Choose
        // throws.
        if (!(parent instanceof ChooseTag)) {
            throw new JspException("When tag must have a Choose tag as parent!!!");
        }

        ChooseTag parentChoose = (ChooseTag)parent;

        // Skipping here leaves the test unevaluated, so its variables are not resolved.
        if (parentChoose.alreadyMatchedCondition()) {

            return SKIP_BODY;
        }

        if (condition()) {

            // Recording the match makes every later sibling branch skip its body.
            parentChoose.matchedCondition();

            return EVAL_BODY_INCLUDE;
        }

        return SKIP_BODY;
    }

    public void setTest(String test) {
        this.test = test;
    }

    /**
     * Evaluates the test attribute as an ==/equals comparison between two page context variables.
     * @return true if the condition holds, otherwise false.
     */
    protected boolean condition() {
        // supports ==/equals between instances, 
        // this can be extended with more complex tests, evaluating variables...
        if (test != null) {                    
            // The "==" form is tried first, so "a equals b==c" is split on "==". For "x == y" the
            // parts "x " and " y" are trimmed to "x" and "y", while "a==b==c" yields three parts
            // and gives false.
            if (test.contains("==")) {
                String[] variables = test.split("==");
                if (variables != null && variables.length == 2) {
                    String variable1 = variables[0].trim();
                    String variable2 = variables[1].trim();
                    
                    Object evaluatedVariable1 = ReflectionUtils.evaluateVariable(variable1, pageContext);
                    Object evaluatedVariable2 = ReflectionUtils.evaluateVariable(variable2, pageContext);
                    
                    // A null left value gives false even if the right is null too; otherwise
                    // equals() decides, so this is value equality, not identity.
                    if (evaluatedVariable1 != null) {
                        return evaluatedVariable1.equals(evaluatedVariable2);
                    }
                    return false;
                }
                LOG.debug("Invalid condition: {}. When tag can only handle ==/equals conditions between two variables in the page context.", test);
                return false;
            } else if (test.contains(" equals ")) {
                // The separator must have spaces on both sides, so "aequalsb" falls through to the
                // invalid branch.
                String[] variables = test.split(" equals ");
                if (variables != null && variables.length == 2) {
                    String variable1 = variables[0].trim();
                    String variable2 = variables[1].trim();
                    
                    Object evaluatedVariable1 = ReflectionUtils.evaluateVariable(variable1, pageContext);
                    Object evaluatedVariable2 = ReflectionUtils.evaluateVariable(variable2, pageContext);
                    
                    if (evaluatedVariable1 != null) {
                        return evaluatedVariable1.equals(evaluatedVariable2);
                    }
                    return false;
                }
                LOG.debug("Invalid condition: {}. When tag can only handle ==/equals conditions between two variables in the page context.", test);
                return false;
            } else {
                LOG.debug("Invalid condition: {}. When tag can only handle ==/equals conditions between two variables in the page context.", test);
                return false;
            }                
        }
        
        // Reached only when test is null.
        LOG.debug("Invalid condition: {}. When tag can only handle ==/equals conditions between two variables in the page context.", test);
        return false;
        
    }
}

/*
 * Decides one targeting condition for the visitor and reports it to the nearest enclosing
 * evaluation listener, which is either a Conditions group or the TargetGroup itself. The container
 * sets the attributes through the setters before doStartTag runs. doStartTag checks the tag
 * placement and calls evaluate. evaluate reads the tracking-key or customer-characteristic claim,
 * turns it into text with toText, and matches it against the value attribute through the operator
 * table. The negate flag is applied last, after the comparison.
 */
package com.jaldeza.web.content.tags;

import com.jaldeza.web.content.tags.util.EncodingUtil;
import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConditionHandler extends TagSupport {
    private static final Logger LOG = LoggerFactory.getLogger(ConditionHandler.class);

    /**
     * Keyed by decoded operator name. The first four operators compare text. The last four parse
     * both sides as int, so "<" with 3 and 10 gives 3 < 10, which is true.
     */
    private static final Map<String, BiPredicate<String, String>> OPERATIONS;

    /**
     * Values of the type attribute, compared case-sensitively, that choose which claim map is
     * read.
     */
    private static final String TCDL_TRACKING_TYPE_TRACKINGKEY = "TrackingKey";
    private static final String TCDL_TRACKING_TYPE_CUSTOMERCHARACTERISTIC = "CustomerCharacteristic";

    /**
     * The visitor's customer characteristics, by name (Map&lt;String, Object&gt;).
     */
    public static final URI CUSTOMER_CHARACTERISTICS_CLAIM = URI.create("taf:claim:customer:characteristics");

    /**
     * Tag attributes stored raw; name, operator and value are decoded only when evaluate runs.
     */
    private boolean negate;
    private String operator;
    private String type;
    private String name;
    private String value;

    static {
        Map<String, BiPredicate<String, String>> operations = new HashMap<>();
        operations.put("contains", String::contains);
        operations.put("startswith", String::startsWith);
        operations.put("equals", String::equals);
        operations.put("endswith", String::endsWith);
        operations.put("<", (x, y) -> Integer.parseInt(x) < Integer.parseInt(y));
        operations.put(">", (x, y) -> Integer.parseInt(x) > Integer.parseInt(y));
        operations.put("=", (x, y) -> Integer.parseInt(x) == Integer.parseInt(y));
        operations.put("<>", (x, y) -> Integer.parseInt(x) != Integer.parseInt(y));
        OPERATIONS = Collections.unmodifiableMap(operations);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int doStartTag() throws JspException {
        // A TargetGroup ancestor is required even though the result goes to the nearest listener,
        // which may be a Conditions group placed between the two.
        TargetGroupHandler tgHandler = (TargetGroupHandler) findAncestorWithClass(this, TargetGroupHandler.class);
        if (tgHandler == null) {
            throw new JspTagException("Illegal tag location: the parent TargetGroup tag wasn't found.");
        }
        boolean result = evaluate();
        // Negation comes after evaluate, so a false from an unknown type, operator or missing
        // characteristic turns into true.
        if (this.negate) {
            result = !result;
        }
        // Finds the closest EvaluationListener up the tag tree, so nested groups receive their own
        // children's results.
        EvaluationListener listener = (EvaluationListener) findAncestorWithClass(this, EvaluationListener.class);
        if (listener == null) {
            throw new JspTagException("Illegal tag location: the parent EvaluationListener handler wasn't found.");
        }

        listener.updateEvaluationResult(result);

        // The condition's body is never rendered.
        return TagSupport.SKIP_BODY;
    }

    /**
     * Compares the visitor's value of the tracking key or customer characteristic {@code name}, from the
     * claims of the current request, with {@code value}. A tracking key the visitor never had counts 0; a
     * characteristic the visitor doesn't have, an unknown type or an unknown operator gives false.
     */
    private boolean evaluate() {
        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();
        String decodedName = EncodingUtil.decodeAttribute(name);
        Object visitorValue;
        if (TCDL_TRACKING_TYPE_TRACKINGKEY.equals(type)) {
            Map<?, ?> trackingKeys = claimStore == null ? null
                    : claimStore.get(IncrementKeyHandler.TRACKING_KEYS_CLAIM, Map.class);
            // A key the visitor never had counts as 0, so "<" with value 1 compares 0 < 1 and
            // gives true.
            visitorValue = trackingKeys == null || trackingKeys.get(decodedName) == null ? 0 : trackingKeys.get(decodedName);
        } else if (TCDL_TRACKING_TYPE_CUSTOMERCHARACTERISTIC.equals(type)) {
            Map<?, ?> characteristics = claimStore == null ? null
                    : claimStore.get(CUSTOMER_CHARACTERISTICS_CLAIM, Map.class);
            visitorValue = characteristics == null ? null : characteristics.get(decodedName);
        } else {
            LOG.warn("Unknown condition type {}", type);
            return false;
        }
        LOG.debug("Condition {} {} {} {} on the visitor's value {}", type, decodedName, operator, value, visitorValue);
        // A missing characteristic stops here with false before the operator is looked up.
        return visitorValue != null
                && evaluateStringExpression(operator, toText(visitorValue), EncodingUtil.decodeAttribute(value));
    }

    /**
     * Numbers as they are written, without a fraction when they have none (claims read from JSON hold
     * 2.0 for 2).
     */
    private static String toText(Object value) {
        // BigDecimal drops the trailing zeros from floating values, so 2.0 becomes "2" and 2.50
        // becomes "2.5". Other types use their own toString.
        if (value instanceof Double || value instanceof Float) {
            return BigDecimal.valueOf(((Number) value).doubleValue()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    private boolean evaluateStringExpression(String operation, String value1, String value2) {
        // The visitor's text is the first argument, so "contains" tests whether the visitor value
        // contains the attribute value. An operator not in the table gives false.
        BiPredicate<String, String> biPredicate = OPERATIONS.get(EncodingUtil.decodeAttribute(operation));
        return ((biPredicate != null) ? biPredicate.test(value1, value2) : false);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNegate(boolean negate) {
        this.negate = negate;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

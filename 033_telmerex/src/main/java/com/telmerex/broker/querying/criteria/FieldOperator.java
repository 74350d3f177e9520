package com.telmerex.broker.querying.criteria;

/**
 * This class is used to represent a comparison operator between a field and a value in the query
 * representation. The Operator basically represents a term that will be used in the criteria query.
 * <p/>
 * Static fields can be used as shortcut for the default instances.
 *
 * @see #EQUAL
 * @see #GREATER_THAN
 * @see #LESS_THAN
 * @see #GREATER_OR_EQUAL_THAN
 * @see #LESS_OR_EQUAL_THAN
 * @see #LIKE
 * @see #NOT_EQUAL
 */
public enum FieldOperator {

    /**
     * Will represent an operator that corresponds with an = operation. E.g.
     * <br />
     * ypathemfield:field1 op"=" value
     */
    EQUAL(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.EQUAL),

    /**
     * Will represent an operator that corresponds with an &gt; operation. E.g.
     * <br />
     * ypathemfield:field1 op"&gt;" value
     */
    GREATER_THAN(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.GREATER_THAN),

    /**
     * Will represent an operator that corresponds with an &lt; operation. E.g.
     * <br />
     * ypathemfield:field1 op"&lt;" value
     */
    LESS_THAN(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.LESS_THAN),

    /**
     * Will represent an operator that corresponds with an &ge; operation. E.g.
     * <br />
     * ypathemfield:field1 op"&ge;" value
     */
    GREATER_OR_EQUAL_THAN(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.GREATER_OR_EQUAL_THAN),

    /**
     * Will represent an operator that corresponds with an &le; operation. E.g.
     * <br />
     * ypathemfield:field1 op"&le;" value
     */
    LESS_OR_EQUAL_THAN(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.LESS_OR_EQUAL_THAN),

    /**
     * Will represent an operator that corresponds with a LIKE operation. E.g.
     * <br />
     * ypathemfield:field1 op"like" value
     */
    LIKE(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.LIKE),

    /**
     * Will represent an operator that corresponds with a not-equal operation.
     */
    NOT_EQUAL(com.jaldeza.web.api.broker.querying.criteria.FieldOperator.NOT_EQUAL),;

    /**
     * Assigned only in the constructor. Each constant wraps the broker API constant of the same
     * name.
     */
    private com.jaldeza.web.api.broker.querying.criteria.FieldOperator fieldOperator;

    /**
     * Every criteria constructor that takes an operator uses this to hand the broker API form to
     * its superclass.
     */
    public com.jaldeza.web.api.broker.querying.criteria.FieldOperator getBrokerFieldOperator() {
        return this.fieldOperator;
    }

    /**
     * Enum constructors are implicitly private, so the seven constants above are the only
     * instances.
     */
    FieldOperator(com.jaldeza.web.api.broker.querying.criteria.FieldOperator operator) {
        this.fieldOperator = operator;
    }

    /**
     * The text comes from the wrapped broker operator, so both enums always give the same operator
     * string.
     */
    public String getOperatorAsString() {
        return fieldOperator.getOperatorAsString();
    }
}

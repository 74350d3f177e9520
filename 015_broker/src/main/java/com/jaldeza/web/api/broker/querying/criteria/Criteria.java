/*
 * Base class for query criteria nodes. Each node carries a name, a flag marking it as an operator,
 * a mutable list of child criteria, an optional parent operator and a field operator that defaults
 * to EQUAL. Only the FieldOperator constructor changes the operator, and it first passes the value
 * through getApplicableOperator. That method turns LIKE into EQUAL unless a subclass overrides
 * isLikeOperatorApplicable to return true. The signature that callers use is simply the criteria
 * name.
 */
package com.jaldeza.web.api.broker.querying.criteria;

import com.jaldeza.web.api.broker.querying.criteria.operators.CriteriaOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines what criteria should be considered when conducting a query operation.
 *
 */
public abstract class Criteria implements BrokerCriteria {
    private final String criteriaName;
    private final List<BrokerCriteria> criteriaChildren;
    private final boolean isOperator;
    private CriteriaOperator parentOperator;
    public static final FieldOperator EQUAL = FieldOperator.EQUAL;
    public static final FieldOperator GREATER_THAN = FieldOperator.GREATER_THAN;
    public static final FieldOperator LESS_THAN = FieldOperator.LESS_THAN;
    public static final FieldOperator GREATER_OR_EQUAL_THAN = FieldOperator.GREATER_OR_EQUAL_THAN;
    public static final FieldOperator LESS_OR_EQUAL_THAN = FieldOperator.LESS_OR_EQUAL_THAN;
    public static final FieldOperator LIKE = FieldOperator.LIKE;
    public static final FieldOperator NOT_EQUAL = FieldOperator.NOT_EQUAL;
    /**
     * This initializer runs before any constructor body, so criteria built without a FieldOperator
     * compare with EQUAL.
     */
    private FieldOperator operator = FieldOperator.EQUAL;

    protected Criteria(String criteriaName, boolean isOperator) {
        this.criteriaName = criteriaName;
        this.criteriaChildren = new ArrayList<>();
        this.isOperator = isOperator;
    }

    protected Criteria(String criteriaName) {
        this(criteriaName, false);
    }

    /**
     * Creates a new instance of a criteria with the given name and operator.
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param newOperator to be used in the criteria (like, equal, etc.)
     */
    public Criteria(String criteriaName, FieldOperator newOperator) {
        this(criteriaName, false);
        // Example: passing LIKE to a subclass that keeps the default isLikeOperatorApplicable
        // stores EQUAL, so getFieldOperatorAsString then reports the EQUAL operator string.
        this.operator = this.getApplicableOperator(newOperator);
    }

    public String getFieldOperatorAsString() {
        return this.operator.getOperatorAsString();
    }

    public void addCriteria(BrokerCriteria childCriteria) {
        this.criteriaChildren.add(childCriteria);
    }

    public List<BrokerCriteria> getCriteriaChildren() {
        // Returns the live list, so additions made through it and through addCriteria both show up
        // here.
        return this.criteriaChildren;
    }

    @Override
    public String getCriteriaName() {
        return this.criteriaName;
    }

    @Override
    public boolean isOperator() {
        return this.isOperator;
    }

    public CriteriaOperator getParentOperator() {
        return this.parentOperator;
    }

    public void setParentOperator(CriteriaOperator parentOperator) {
        this.parentOperator = parentOperator;
    }

    @Override
    public String toString() {
        return "Criteria: " + this.getCriteriaName();
    }

    @Override
    public String getSignature() {
        return this.getCriteriaName();
    }

    private FieldOperator getApplicableOperator(FieldOperator operatorCandidate) {
        if (FieldOperator.LIKE.equals(operatorCandidate) && !isLikeOperatorApplicable()) {
            return FieldOperator.EQUAL;
        }
        return operatorCandidate;
    }

    protected boolean isLikeOperatorApplicable() {
        return false;
    }
}

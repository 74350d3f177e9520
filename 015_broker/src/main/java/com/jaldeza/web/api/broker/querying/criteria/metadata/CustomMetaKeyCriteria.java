package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for a custom metadata key an item has.
 */
public class CustomMetaKeyCriteria extends Criteria {

    private static final String CRITERIA_NAME = "CustomMetaKeyCriteria";

    private final String keyName;

    public CustomMetaKeyCriteria(String keyName) {
        super(CRITERIA_NAME);
        this.keyName = keyName;
    }

    public CustomMetaKeyCriteria(String keyName, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.keyName = keyName;
    }

    public String getKeyName() {
        return this.keyName;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", keyName: " + this.keyName;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }

    /**
     * The table this criteria joins holds several rows per item, so under AND each criteria of
     * this kind keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

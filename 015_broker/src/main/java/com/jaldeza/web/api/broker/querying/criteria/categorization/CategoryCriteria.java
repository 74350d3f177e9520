package com.jaldeza.web.api.broker.querying.criteria.categorization;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for a category an item is classified in.
 */
public class CategoryCriteria extends Criteria {

    private static final String CRITERIA_NAME = "CategoryCriteria";

    private final String categoryName;

    public CategoryCriteria(String categoryName) {
        super(CRITERIA_NAME);
        this.categoryName = categoryName;
    }

    public CategoryCriteria(String categoryName, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", categoryName: " + this.categoryName;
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

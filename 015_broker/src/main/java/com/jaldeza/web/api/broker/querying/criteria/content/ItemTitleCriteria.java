/*
 * Holds an item title string under the fixed name ItemTitleCriteria, either with the default
 * operator from Criteria or with a given FieldOperator. Overriding isLikeOperatorApplicable to
 * return true marks the title as a text field on which a LIKE operator may be used.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for an item title.
 */
public class ItemTitleCriteria extends Criteria {

    private static final String CRITERIA_NAME = "ItemTitleCriteria";

    private final String itemTitle;

    public ItemTitleCriteria(String itemTitle) {
        super(CRITERIA_NAME);
        this.itemTitle = itemTitle;
    }

    /**
     * The operator is handed to Criteria, which keeps it; only the title is stored here.
     */
    public ItemTitleCriteria(String itemTitle, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.itemTitle = itemTitle;
    }

    public String getItemTitle() {
        return this.itemTitle;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", itemTitle: " + this.itemTitle;
    }

    /**
     * Returns true, unlike criteria that keep the inherited answer; how this answer is used is
     * decided in Criteria.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

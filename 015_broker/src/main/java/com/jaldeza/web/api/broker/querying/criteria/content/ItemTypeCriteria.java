/*
 * Holds an int item type under the fixed name ItemTypeCriteria and reports it through a getter and
 * toString. No operator is passed, so the operator is the Criteria default.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for an item type, e.g. 64 for pages and 16 for components.
 */
public class ItemTypeCriteria extends Criteria {

    private static final String CRITERIA_NAME = "ItemTypeCriteria";

    private final int itemType;

    /**
     * The number is stored as given, without checking it against known types.
     */
    public ItemTypeCriteria(int itemType) {
        super(CRITERIA_NAME);
        this.itemType = itemType;
    }

    public int getItemType() {
        return this.itemType;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", itemType: " + this.itemType;
    }
}

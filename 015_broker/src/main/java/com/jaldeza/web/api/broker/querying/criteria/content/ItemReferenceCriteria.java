/*
 * Holds one int item id for a query criteria under the fixed name ItemReferenceCriteria. No
 * operator is passed, so toString reports the default operator of Criteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for an item id.
 */
public class ItemReferenceCriteria extends Criteria {

    private static final String CRITERIA_NAME = "ItemReferenceCriteria";

    private final int itemReferenceId;

    /**
     * Any int is accepted, including zero and negative values, with no check.
     */
    public ItemReferenceCriteria(int itemReferenceId) {
        super(CRITERIA_NAME);
        this.itemReferenceId = itemReferenceId;
    }

    public int getItemReferenceId() {
        return this.itemReferenceId;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", itemReferenceId: " + this.itemReferenceId;
    }
}

package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search for all items that link to
 * a certain item.
 */
public class ItemReferenceCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemReferenceCriteria implements Criteria {

    /**
     * Creates an ItemReferenceCriteria object with the given referenced item
     *
     * @param itemId the ID of the referenced item
     */
    public ItemReferenceCriteria(int itemId) {
        // itemId is an int, so zero or negative values reach the superclass without any check
        // here.
        super(itemId);
    }

}

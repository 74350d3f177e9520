package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search Items that are restricted to
 * their item type.
 */
public class ItemTypeCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemTypeCriteria implements Criteria {

    /**
     * Creates an ItemTypeCriteria object with the given item type
     *
     * @param itemType the item type the items are restricted to.
     * @throws IllegalArgumentException if the itemType is invalid
     */
    public ItemTypeCriteria(int itemType) {
        // The superclass decides whether itemType is valid. This class passes the int through
        // unchanged.
        super(itemType);
    }

}

/*
 * Hands AbstractSortColumn a supplier of the column expression im.itemType, the value queries sort
 * on.
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the item type.
 */
public class ItemTypeColumn extends AbstractSortColumn {

    public ItemTypeColumn() {
        super(() -> "im.itemType");
    }
}

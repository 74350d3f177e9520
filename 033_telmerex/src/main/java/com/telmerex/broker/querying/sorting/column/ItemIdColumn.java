/*
 * Hands AbstractSortColumn a supplier of the column expression im.itemId, the value queries sort
 * on.
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the item id.
 */
public class ItemIdColumn extends AbstractSortColumn {

    public ItemIdColumn() {
        super(() -> "im.itemId");
    }
}

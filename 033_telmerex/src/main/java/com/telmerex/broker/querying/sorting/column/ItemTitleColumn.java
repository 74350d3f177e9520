/*
 * Hands AbstractSortColumn a supplier of the column expression im.title, the value queries sort
 * on.
 */
package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the item title.
 */
public class ItemTitleColumn extends AbstractSortColumn {

    public ItemTitleColumn() {
        super(() -> "im.title");
    }
}

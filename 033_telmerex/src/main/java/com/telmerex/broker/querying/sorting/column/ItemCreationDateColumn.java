package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the creation date of the item.
 */
public class ItemCreationDateColumn extends AbstractSortColumn {

    public ItemCreationDateColumn() {
        super(() -> "im.creationDate");
    }
}

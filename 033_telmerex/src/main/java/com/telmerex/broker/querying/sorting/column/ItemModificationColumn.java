package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the modification date of the item.
 */
public class ItemModificationColumn extends AbstractSortColumn {

    public ItemModificationColumn() {
        super(() -> "im.modificationDate");
    }
}

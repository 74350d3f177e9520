package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the last publication date of the item.
 */
public class ItemLastPublishColumn extends AbstractSortColumn {

    public ItemLastPublishColumn() {
        super(() -> "im.lastPublishDate");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the major version of the item.
 */
public class ItemMajorVersionColumn extends AbstractSortColumn {

    public ItemMajorVersionColumn() {
        super(() -> "im.majorVersion");
    }
}

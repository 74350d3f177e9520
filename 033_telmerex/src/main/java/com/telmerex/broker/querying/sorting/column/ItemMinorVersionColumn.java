package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the minor version of the item.
 */
public class ItemMinorVersionColumn extends AbstractSortColumn {

    public ItemMinorVersionColumn() {
        super(() -> "im.minorVersion");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the owning publication of the item.
 */
public class ItemOwningPublicationColumn extends AbstractSortColumn {

    public ItemOwningPublicationColumn() {
        super(() -> "im.owningPublication");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the trustee of the item.
 */
public class ItemTrusteeColumn extends AbstractSortColumn {

    public ItemTrusteeColumn() {
        super(() -> "im.trustee");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the publication id of the item.
 */
public class ItemPublicationColumn extends AbstractSortColumn {

    public ItemPublicationColumn() {
        super(() -> "im.publicationId");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the initial publication date of the item.
 */
public class ItemInitialPublicationColumn extends AbstractSortColumn {

    public ItemInitialPublicationColumn() {
        super(() -> "im.initialPublishDate");
    }
}

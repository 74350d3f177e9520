package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the URL of a page.
 */
public class PageURLColumn extends AbstractSortColumn {

    /**
     * Items of other types have no value for this column.
     */
    public PageURLColumn() {
        super(() -> "im.url");
    }
}

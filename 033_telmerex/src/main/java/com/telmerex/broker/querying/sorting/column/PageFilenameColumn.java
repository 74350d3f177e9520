package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the file name of a page.
 */
public class PageFilenameColumn extends AbstractSortColumn {

    /**
     * Items of other types have no value for this column.
     */
    public PageFilenameColumn() {
        super(() -> "im.fileName");
    }
}

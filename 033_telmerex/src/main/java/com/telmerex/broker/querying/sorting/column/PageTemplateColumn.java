package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the page template id of a page.
 */
public class PageTemplateColumn extends AbstractSortColumn {

    /**
     * Items of other types have no value for this column.
     */
    public PageTemplateColumn() {
        super(() -> "im.templateId");
    }
}

package com.telmerex.broker.querying.sorting.column;

import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the schema id of a component.
 */
public class ComponentSchemaColumn extends AbstractSortColumn {

    /**
     * Items of other types have no value for this column.
     */
    public ComponentSchemaColumn() {
        super(() -> "im.schemaId");
    }
}

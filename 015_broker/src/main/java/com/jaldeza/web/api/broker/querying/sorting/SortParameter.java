/*
 * Pairs a sort column with a direction, both fixed at construction and only read back through the
 * getters; null arguments are kept as given.
 */
package com.jaldeza.web.api.broker.querying.sorting;

/**
 * Sorts on a column in a direction.
 */
public class SortParameter implements BrokerSortParameter {

    /**
     * Any BrokerSortColumn, such as a custom metadata key column.
     */
    private final BrokerSortColumn sortColumn;
    private final BrokerSortDirection sortDirection;

    public SortParameter(BrokerSortColumn sortColumn, BrokerSortDirection sortDirection) {
        this.sortColumn = sortColumn;
        this.sortDirection = sortDirection;
    }

    @Override
    public BrokerSortColumn getSortColumn() {
        return sortColumn;
    }

    @Override
    public BrokerSortDirection getSortDirection() {
        return sortDirection;
    }
}

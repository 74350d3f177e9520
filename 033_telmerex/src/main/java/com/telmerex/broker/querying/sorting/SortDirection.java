/*
 * Mirrors the base library's two sort directions as this package's enum. Each constant holds the
 * matching base direction and forwards its SQL direction text to it.
 */
package com.telmerex.broker.querying.sorting;

import com.jaldeza.web.api.broker.querying.sorting.BrokerSortDirection;

/**
 * Available sort directions.
 */
public enum SortDirection implements BrokerSortDirection {
    ASCENDING(com.jaldeza.web.api.broker.querying.sorting.SortDirection.ASCENDING),
    DESCENDING(com.jaldeza.web.api.broker.querying.sorting.SortDirection.DESCENDING);

    /**
     * Set once per constant in the constructor. It is never null for the two declared constants.
     */
    private BrokerSortDirection sortDirection;

    SortDirection(BrokerSortDirection sortDirection) {
        this.sortDirection = sortDirection;
    }

    /**
     * Gets the SQL sort direction.
     *
     * @return the SQL sort direction
     * @see com.jaldeza.web.api.broker.querying.sorting.SortDirection#getSQLSortDirection()
     */
    @Override
    public String getSQLSortDirection() {
        return sortDirection.getSQLSortDirection();
    }
}

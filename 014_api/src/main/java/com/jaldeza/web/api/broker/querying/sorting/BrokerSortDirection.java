package com.jaldeza.web.api.broker.querying.sorting;

/**
 * A sort direction of a Broker query.
 */
public interface BrokerSortDirection {

    /**
     * The SQL keyword of the direction.
     */
    String getSQLSortDirection();
}

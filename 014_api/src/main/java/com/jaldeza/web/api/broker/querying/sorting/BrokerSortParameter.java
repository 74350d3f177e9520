package com.jaldeza.web.api.broker.querying.sorting;

/**
 * One sort key of a Broker query: a column and a direction.
 */
public interface BrokerSortParameter {

    BrokerSortColumn getSortColumn();

    BrokerSortDirection getSortDirection();
}

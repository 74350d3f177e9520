package com.jaldeza.web.api.broker.querying.sorting;

/**
 * A column a Broker query can be sorted on.
 */
public interface BrokerSortColumn {

    /**
     * The property the rows are sorted on, as the query names it.
     */
    String getSortingName();
}

package com.jaldeza.web.api.broker.querying.filter;

/**
 * Restricts the rows of a Broker query result to a window.
 */
public interface BrokerResultFilter {

    /**
     * The index of the first row returned, counted from 0.
     */
    int getFirstResult();

    /**
     * The most rows returned.
     */
    int getMaximumResults();
}

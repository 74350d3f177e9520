package com.jaldeza.web.api.broker.querying;

import java.util.List;

/**
 * The result of a Broker query: one row per matching item.
 */
public interface BrokerQueryResult {

    /**
     * The item URIs of the rows, in row order.
     */
    List<String> getResultIds();

    List<BrokerQueryResultRow> getResultRows();

    /**
     * The items of the rows that are of the desired type.
     */
    <T> List<T> getResults(Class<T> desiredType);

    int getObjectSize();
}

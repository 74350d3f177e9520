package com.jaldeza.web.api.broker.querying;

import com.telmerex.util.CMURI;

/**
 * One row of a Broker query result: the URI of the matching item and the item itself.
 */
public interface BrokerQueryResultRow {

    CMURI getItemURI();

    /**
     * The item of this row, or null when it is not of the desired type.
     */
    <T> T getItem(Class<T> desiredType);

    int getObjectSize();
}

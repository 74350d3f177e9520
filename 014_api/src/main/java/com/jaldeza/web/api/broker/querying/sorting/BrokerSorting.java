package com.jaldeza.web.api.broker.querying.sorting;

import java.util.List;

/**
 * The order of a Broker query result: its sort parameters, the first one deciding first.
 */
public interface BrokerSorting {

    List<BrokerSortParameter> getSortParameters();
}

package com.telmerex.broker.querying.sorting;

import com.jaldeza.web.api.broker.querying.sorting.BrokerSortColumn;

/**
 * Available sorting columns.
 *
 * @see SortParameter
 */
public interface SortColumn extends BrokerSortColumn {
}

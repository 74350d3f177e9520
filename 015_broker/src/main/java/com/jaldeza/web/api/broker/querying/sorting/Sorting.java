package com.jaldeza.web.api.broker.querying.sorting;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort parameters of a query, in the order they were added.
 */
public class Sorting implements BrokerSorting {

    private final List<BrokerSortParameter> sortParameters = new ArrayList<>();

    public void addSortParameter(BrokerSortParameter sortParameter) {
        sortParameters.add(sortParameter);
    }

    @Override
    public List<BrokerSortParameter> getSortParameters() {
        return sortParameters;
    }
}

package com.jaldeza.web.api.broker.querying.filter;

/**
 * Returns one page of rows: at most the given number, from the given index on (counted from 0).
 */
public class PagingFilter implements BrokerResultFilter {

    private final int firstResult;
    private final int maximumResults;

    public PagingFilter(int firstResult, int maximumResults) {
        this.firstResult = firstResult;
        this.maximumResults = maximumResults;
    }

    @Override
    public int getFirstResult() {
        return firstResult;
    }

    @Override
    public int getMaximumResults() {
        return maximumResults;
    }
}

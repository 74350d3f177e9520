package com.jaldeza.web.api.broker.querying.filter;

/**
 * Returns at most the given number of rows, from the first one on.
 */
public class LimitFilter implements BrokerResultFilter {

    private final int maximumResults;

    public LimitFilter(int maximumResults) {
        this.maximumResults = maximumResults;
    }

    @Override
    public int getFirstResult() {
        return 0;
    }

    @Override
    public int getMaximumResults() {
        return maximumResults;
    }
}

package com.telmerex.broker.querying.filter;

/**
 * Paging filter.
 */
public class PagingFilter extends com.jaldeza.web.api.broker.querying.filter.PagingFilter {
    /**
     * Constructor.
     *
     * @param firstResult The index of the first result
     * @param maximumResults The maximum amount of results to be returned.
     */
    public PagingFilter(int firstResult, int maximumResults) {
        // Both values go to the parent unchanged and are not validated here.
        super(firstResult, maximumResults);
    }
}

package com.telmerex.broker.querying.filter;

/**
 * Passes maximumResults unchanged; no range check is made here.
 */
public class LimitFilter extends com.jaldeza.web.api.broker.querying.filter.LimitFilter {
    /**
     * Constructor.
     *
     * @param maximumResults The maximum amount of results to be returned.
     */
    public LimitFilter(int maximumResults) {
        super(maximumResults);
    }
}

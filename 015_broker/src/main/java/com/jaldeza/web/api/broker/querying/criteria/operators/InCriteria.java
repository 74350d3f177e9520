/*
 * Matches the items chosen by one inner criteria through a sub query on item ids. The SubQuery is
 * built once in the constructor, and both the query text and its named parameters are read from
 * it, so they come from the same inner criteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.operators;

import com.jaldeza.web.api.broker.querying.SubQuery;
import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Map;

/**
 * The items matched by the given criteria, through a sub query on the item ids.
 */
public class InCriteria extends CriteriaOperator {

    private static final String CRITERIA_NAME = "IN";

    private final SubQuery subQuery;

    /**
     * The criteria is handed to SubQuery and not passed to addCriteria, so it gets no parent
     * operator here.
     */
    public InCriteria(BrokerCriteria criteria) {
        super(CRITERIA_NAME);
        this.subQuery = new SubQuery(criteria);
    }

    /**
     * Delegates to the SubQuery; a CriteriaException from building the inner query passes through
     * unchanged.
     */
    public String getQueryString() throws CriteriaException {
        return subQuery.getQueryString();
    }

    public Map<String, Object> getQueryParameters() throws CriteriaException {
        return subQuery.getQueryParameters();
    }
}

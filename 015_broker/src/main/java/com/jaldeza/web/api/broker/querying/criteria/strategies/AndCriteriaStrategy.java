/*
 * Builds the AND combination of criteria through the OperatorStrategy base, and only supplies how
 * the signature of each wrapped criterion is obtained.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class AndCriteriaStrategy extends OperatorStrategy {

    public AndCriteriaStrategy(BrokerCriteria andCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(andCriteria, joinNumberGenerator);
    }

    /**
     * Takes the signature straight from the decorated criterion, unchanged.
     */
    @Override
    protected String getCriteriaSignature(DecoratedCriteria criteria) {
        return criteria.getCriteriaSignature();
    }
}

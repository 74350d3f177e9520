/*
 * Operator strategy for OR groups. It defines the join-sharing signature used by OperatorStrategy.
 * Categorization children keep their decorated signature, while every other child is keyed by its
 * criteria name, so OR children of the same plain type share a single join alias.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * OrCriteriaStrategy.
 */
public class OrCriteriaStrategy extends OperatorStrategy {

    public OrCriteriaStrategy(BrokerCriteria orCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(orCriteria, joinNumberGenerator);
    }

    @Override
    protected String getCriteriaSignature(DecoratedCriteria criteria) {
        // Categorization children keep their own decorated signature, so they can get separate
        // joins.
        if (criteria.getCriteria().getCriteriaName().equals("CategorizationCriteria")) {
            return criteria.getCriteriaSignature();
        } else {
            // Two ItemSchemaCriteria children both yield "ItemSchemaCriteria" and therefore reuse
            // one ComponentMeta alias.
            return criteria.getCriteria().getCriteriaName();
        }
    }

}

package com.telmerex.broker.querying.criteria.strategies;

/**
 * Join criteria.
 */
public class JoinCriteria extends com.jaldeza.web.api.broker.querying.criteria.operators.JoinCriteria {
    /**
     * JoinCriteria constructor.
     * @param joinId            Joining identifier.
     * @param joinSQL           Join SQL.
     * @param criteriaSignature Signature for this criteria.
     */
    public JoinCriteria(String joinId, String joinSQL, String criteriaSignature) {
        // Passes all three values to the parent unchanged. Unlike the other criteria here, it does
        // not implement Criteria.
        super(joinId, joinSQL, criteriaSignature);
    }
}

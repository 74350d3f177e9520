package com.jaldeza.web.api.broker.querying.criteria.operators;

/**
 * A join of a query: its alias, its FROM fragment and the signature of the criteria that share it.
 */
public class JoinCriteria {

    private final String joinId;
    private final String joinSQL;
    private final String criteriaSignature;

    public JoinCriteria(String joinId, String joinSQL, String criteriaSignature) {
        this.joinId = joinId;
        this.joinSQL = joinSQL;
        this.criteriaSignature = criteriaSignature;
    }

    public String getJoinId() {
        return joinId;
    }

    public String getJoinSQL() {
        return joinSQL;
    }

    public String getCriteriaSignature() {
        return criteriaSignature;
    }
}

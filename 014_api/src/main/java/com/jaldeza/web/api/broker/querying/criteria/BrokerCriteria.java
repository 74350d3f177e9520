package com.jaldeza.web.api.broker.querying.criteria;

/**
 * A node of a Broker query criteria tree: a field criteria or an operator over other criteria.
 */
public interface BrokerCriteria {

    /**
     * The name the query strategies know this criteria by.
     */
    String getCriteriaName();

    boolean isOperator();

    /**
     * Criteria with equal signatures under one operator share one join.
     */
    String getSignature();
}

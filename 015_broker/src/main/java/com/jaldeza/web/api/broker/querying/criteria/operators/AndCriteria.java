package com.jaldeza.web.api.broker.querying.criteria.operators;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;

import java.util.Arrays;
import java.util.List;

/**
 * The AND of the given criteria. The name is the conjunction written between the children.
 */
public class AndCriteria extends CriteriaOperator {

    private static final String CRITERIA_NAME = "AND";

    public AndCriteria(BrokerCriteria... criterias) {
        this(Arrays.asList(criterias));
    }

    public AndCriteria(List<? extends BrokerCriteria> criterias) {
        super(CRITERIA_NAME);
        for (BrokerCriteria criteria : criterias) {
            addCriteria(criteria);
        }
    }
}

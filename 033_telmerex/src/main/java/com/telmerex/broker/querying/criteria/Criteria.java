package com.telmerex.broker.querying.criteria;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.CriteriaOperator;

/**
 * This interface represents a criteria object that is able to be formatted in a criteria query.
 */
public interface Criteria extends BrokerCriteria {

    /**
     * These constants are the same enum instances as in FieldOperator, so Criteria.EQUAL ==
     * FieldOperator.EQUAL holds and either name can be used.
     */
    FieldOperator EQUAL = FieldOperator.EQUAL;

    FieldOperator GREATER_THAN = FieldOperator.GREATER_THAN;

    FieldOperator LESS_THAN = FieldOperator.LESS_THAN;

    FieldOperator GREATER_OR_EQUAL_THAN = FieldOperator.GREATER_OR_EQUAL_THAN;

    FieldOperator LESS_OR_EQUAL_THAN = FieldOperator.LESS_OR_EQUAL_THAN;

    FieldOperator LIKE = FieldOperator.LIKE;

    FieldOperator NOT_EQUAL = FieldOperator.NOT_EQUAL;

    CriteriaOperator getParentOperator();

}

package com.jaldeza.web.api.broker.querying.criteria.operators;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * A criteria that combines other criteria; it becomes the parent operator of each child added.
 */
public abstract class CriteriaOperator extends Criteria {

    protected CriteriaOperator(String operatorName) {
        super(operatorName, true);
    }

    @Override
    public void addCriteria(BrokerCriteria childCriteria) {
        super.addCriteria(childCriteria);
        if (childCriteria instanceof Criteria) {
            ((Criteria) childCriteria).setParentOperator(this);
        }
    }

    /**
     * An operator compares no field of its own, so it has no field, value or table.
     */
    public String getCriteriaField() {
        return null;
    }

    public String getCriteriaFieldValue() {
        return null;
    }

    public String getRequiredTable() {
        return null;
    }
}

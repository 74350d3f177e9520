package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * This class represents a criteria object that is able to search in categories.
 */
public class CategoryCriteria extends com.jaldeza.web.api.broker.querying.criteria.categorization.CategoryCriteria implements Criteria {

    /**
     * Constructor with EQUALS operator
     *
     * @param categoryName The name of the category to search in.
     */
    public CategoryCriteria(String categoryName) {
        // No operator is passed, so the superclass default applies.
        super(categoryName);
    }

    /**
     * Constructor with custom operator
     *
     * @param categoryName The name of the category to search in.
     * @param fieldOperator The operator to use
     */
    public CategoryCriteria(String categoryName, FieldOperator fieldOperator) {
        // A null fieldOperator throws NullPointerException here, because getBrokerFieldOperator is
        // called before the superclass constructor runs.
        super(categoryName, fieldOperator.getBrokerFieldOperator());
    }

}

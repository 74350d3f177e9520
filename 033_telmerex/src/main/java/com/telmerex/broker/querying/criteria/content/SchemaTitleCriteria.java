package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * This class represents a criteria object that is able to search in titles of schemas
 * using a Criteria Query.
 */
public class SchemaTitleCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.SchemaTitleCriteria implements Criteria {
    /**
     * Creates a {@code SchemaTitleCriteria} object with the given {@code title}.
     *
     * @param title the title that will be used in the keyword query.
     * @throws NullPointerException if {@code title} is null
     */
    public SchemaTitleCriteria(String title) {
        // The title string is passed on unchanged. No operator is given, so the superclass default
        // applies.
        super(title);
    }

    /**
     * Creates a SchemaTitleCriteria object with the given title. The relationship between the title
     * of the schema has to be controlled using the field operator that is passed.
     *
     * @param title the title that will be used in the keyword query.
     * @param fieldOperator the operator defining the relation between the field and value.
     * @throws NullPointerException if {@code title} is null
     * @throws IllegalArgumentException if the {@code fieldOperator} is {@code like}
     */
    public SchemaTitleCriteria(String title, FieldOperator fieldOperator) {
        // The operator is converted first, so a null fieldOperator throws NullPointerException
        // here, before the superclass can reject LIKE.
        super(title, fieldOperator.getBrokerFieldOperator());
    }
}

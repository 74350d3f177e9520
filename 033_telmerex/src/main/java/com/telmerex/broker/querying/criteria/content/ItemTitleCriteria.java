package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * This class represents a criteria object that is able to search in the titles of Items
 * using a Criteria Query.
 */
public class ItemTitleCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemTitleCriteria implements Criteria {

    /**
     * Creates an {@code ItemTitleCriteria} object with the given {@code title}.
     *
     * @param title the title that will be used in the keyword query.
     * @throws NullPointerException if {@code title} is null
     */
    public ItemTitleCriteria(String title) {
        // No operator is passed, so the superclass default applies.
        super(title);
    }

    /**
     * Creates an ItemTitleCriteria object with the given title. The relationship between the field
     * and the title has to be controlled using the field operator that is passed.
     *
     * @param title the title that will be used in the keyword query.
     * @param fieldOperator the operator defining the relation between the field and value.
     * @throws NullPointerException if {@code title} is null
     * @throws IllegalArgumentException if the {@code fieldOperator} is {@code like}
     */
    public ItemTitleCriteria(String title, FieldOperator fieldOperator) {
        // getBrokerFieldOperator runs before super, so a null fieldOperator throws
        // NullPointerException here. The IllegalArgumentException for LIKE comes from the
        // superclass.
        super(title, fieldOperator.getBrokerFieldOperator());
    }

}

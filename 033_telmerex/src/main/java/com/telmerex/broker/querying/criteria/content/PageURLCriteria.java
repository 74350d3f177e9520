package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * This class represents a criteria object that is able to search the URL of a pages
 * using a Criteria Query.
 */
public class PageURLCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.PageURLCriteria implements Criteria {

    /**
     * Creates a {@code PageURLCriteria} object with the given {@code url}.
     *
     * @param url the url that will be used in the keyword query.
     * @throws NullPointerException if {@code url} is null
     */
    public PageURLCriteria(String url) {
        // The url is passed on unchanged. No slashes or letter case are normalised here.
        super(url);
    }

    /**
     * Creates a PageURLCriteria object with the given url. The relationship between the field
     * and the url has to be controlled using the field operator that is passed.
     *
     * @param url the url that will be used in the keyword query.
     * @param fieldOperator the operator defining the relation between the field and value.
     * @throws NullPointerException if {@code url} is null
     * @throws IllegalArgumentException if the {@code fieldOperator} is {@code like}
     */
    public PageURLCriteria(String url, FieldOperator fieldOperator) {
        // The operator is resolved before super runs, so a null fieldOperator throws
        // NullPointerException and never reaches the superclass LIKE check.
        super(url, fieldOperator.getBrokerFieldOperator());
    }

}

/*
 * Holds a page URL string under the fixed name PageURLCriteria, with either the default operator
 * of Criteria or a given FieldOperator. Returning true from isLikeOperatorApplicable lets a LIKE
 * operator be used on the URL.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for the URL of a page.
 */
public class PageURLCriteria extends Criteria {

    private static final String CRITERIA_NAME = "PageURLCriteria";

    private final String url;

    public PageURLCriteria(String url) {
        super(CRITERIA_NAME);
        this.url = url;
    }

    public PageURLCriteria(String url, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.url = url;
    }

    /**
     * Returns the URL exactly as it was passed in; a null URL is returned as null.
     */
    public String getURL() {
        return this.url;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", url: " + this.url;
    }

    /**
     * The override makes the URL a field where LIKE is accepted.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

/*
 * Holds one int publication id under the fixed name PublicationCriteria and reports it through a
 * getter and toString. No operator is passed, so the Criteria default operator applies.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for the publication id of an item.
 */
public class PublicationCriteria extends Criteria {

    private static final String CRITERIA_NAME = "PublicationCriteria";

    private final int publicationId;

    /**
     * The id is kept as given, with no check that it is positive.
     */
    public PublicationCriteria(int publicationId) {
        super(CRITERIA_NAME);
        this.publicationId = publicationId;
    }

    public int getPublicationId() {
        return this.publicationId;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationId: " + this.publicationId;
    }
}

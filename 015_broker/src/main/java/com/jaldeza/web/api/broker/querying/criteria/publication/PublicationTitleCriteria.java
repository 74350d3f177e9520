package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a Publication Title.
 */
public class PublicationTitleCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or empty check; null prints as "null" in toString.
     */
    private final String publicationTitle;

    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationTitleCriteria";

    /**
     * constructs an instance of PublicationTitleCriteria given a Publication
     * Title string.
     * 
     * @param publicationTitle
     *            the Publication Title string.
     */
    public PublicationTitleCriteria(String publicationTitle) {
        // The name handed to the base constructor is the class's simple name, so keep them in
        // step.
        super(CRITERIA_NAME);
        this.publicationTitle = publicationTitle;
    }

    /**
     * constructs an instance of PublicationTitleCriteria given a Publication
     * Title string and a field operator.
     * 
     * @param publicationTitle
     *            is the Publication Title String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationTitleCriteria(String publicationTitle, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.publicationTitle = publicationTitle;
    }

    /**
     * returns this Publication Title string.
     * 
     * @return the Publication Title.
     */
    public String getPublicationTitle() {
        return this.publicationTitle;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then title, e.g. "..., operator: <op>, publicationTitle:
        // News".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationTitle: " + this.publicationTitle;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

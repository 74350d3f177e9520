package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a Publication URL.
 */
public class PublicationURLCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or format check; it is never parsed as a URL.
     */
    private final String publicationURL;

    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationURLCriteria";

    /**
     * constructs an instance of PublicationURLCriteria given a Publication URL
     * string.
     * 
     * @param publicationURL
     *            the Publication URL string.
     */
    public PublicationURLCriteria(String publicationURL) {
        // The name handed to the base constructor is the class's simple name, so keep them in
        // step.
        super(CRITERIA_NAME);
        this.publicationURL = publicationURL;
    }

    /**
     * constructs an instance of PublicationURLCriteria given a Publication URL
     * string and a field operator.
     * 
     * @param publicationURL
     *            is the Publication URL String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationURLCriteria(String publicationURL, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.publicationURL = publicationURL;
    }

    /**
     * returns this Publication URL string.
     * 
     * @return the Publication URL.
     */
    public String getPublicationURL() {
        return this.publicationURL;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then URL, e.g. "..., operator: <op>, publicationURL: value".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationURL: " + this.publicationURL;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

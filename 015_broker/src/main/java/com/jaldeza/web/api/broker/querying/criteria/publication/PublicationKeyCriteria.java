package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a publication key.
 */
public class PublicationKeyCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or empty check; a null key is kept and prints as "null"
     * in toString.
     */
    private final String publicationKey;
    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationKeyCriteria";

    /**
     * constructs an instance of PublicationKeyCriteria given a Publication Key
     * string.
     * 
     * @param publicationKey
     *            the Publication key String.
     */
    public PublicationKeyCriteria(String publicationKey) {
        // The name handed to the base constructor is the class's simple name.
        super(CRITERIA_NAME);
        this.publicationKey = publicationKey;
    }

    /**
     * constructs an instance of PublicationKeyCriteria given a Publication Key
     * string and a field operator.
     * 
     * @param publicationKey
     *            is the Publication Key String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationKeyCriteria(String publicationKey, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.publicationKey = publicationKey;
    }

    /**
     * returns this Publication Key string.
     * 
     * @return the Publication Key.
     */
    public String getPublicationKey() {
        return this.publicationKey;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then key, e.g. "..., operator: <op>, publicationKey: abc".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationKey: " + this.publicationKey;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

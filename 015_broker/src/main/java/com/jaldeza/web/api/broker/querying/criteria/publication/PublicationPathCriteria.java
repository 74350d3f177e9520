package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a Publication Path.
 */
public class PublicationPathCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or empty check; null prints as "null" in toString.
     */
    private final String publicationPath;

    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationPathCriteria";

    /**
     * constructs an instance of PublicationPathCriteria given a Publication
     * Path string.
     * 
     * @param publicationPath
     *            the Publication Path string.
     */
    public PublicationPathCriteria(String publicationPath) {
        // The name handed to the base constructor is the class's simple name, so keep them in
        // step.
        super(CRITERIA_NAME);
        this.publicationPath = publicationPath;
    }

    /**
     * constructs an instance of PublicationPathCriteria given a Publication
     * Path string and a field operator.
     * 
     * @param publicationPath
     *            is the Publication Path String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationPathCriteria(String publicationPath, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.publicationPath = publicationPath;
    }

    /**
     * returns this Publication Path string.
     * 
     * @return the Publication Path.
     */
    public String getPublicationPath() {
        return this.publicationPath;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then path, e.g. "..., operator: <op>, publicationPath: /site".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationPath: " + this.publicationPath;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a Publication Multimedia URL.
 */
public class PublicationMultimediaURLCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or format check; the string is never parsed as a URL,
     * and null prints as "null".
     */
    private final String multimediaUrl;

    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationMultimediaURLCriteria";

    /**
     * constructs an instance of PublicationMultimediaURLCriteria given a
     * Publication Multimedia URL string.
     * 
     * @param multimediaUrl
     *            the Publication Multimedia URL string.
     */
    public PublicationMultimediaURLCriteria(String multimediaUrl) {
        // The name handed to the base constructor is the class's simple name, so keep them in
        // step.
        super(CRITERIA_NAME);
        this.multimediaUrl = multimediaUrl;
    }

    /**
     * constructs an instance of PublicationMultimediaURLCriteria given a
     * Publication Multimedia URL string and a field operator.
     * 
     * @param multimediaUrl
     *            is the Publication Multimedia URL String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationMultimediaURLCriteria(String multimediaUrl, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.multimediaUrl = multimediaUrl;
    }

    /**
     * returns this Publication Multimedia URL string.
     * 
     * @return the Publication Multimedia URL.
     */
    public String getMultimediaUrl() {
        return this.multimediaUrl;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then URL, e.g. "..., operator: <op>, multimediaUrl: value".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", multimediaUrl: " + this.multimediaUrl;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

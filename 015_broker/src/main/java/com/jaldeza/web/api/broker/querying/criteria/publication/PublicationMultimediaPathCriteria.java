package com.jaldeza.web.api.broker.querying.criteria.publication;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria implementation for a Publication Multimedia Path.
 */
public class PublicationMultimediaPathCriteria extends Criteria {

    /**
     * Held exactly as passed, with no null or empty check; a null path is kept and shows as "null"
     * in toString.
     */
    private final String multimediaPath;

    /** name of this type of criteria. */
    private static final String CRITERIA_NAME = "PublicationMultimediaPathCriteria";

    /**
     * constructs an instance of PublicationMultimediaPathCriteria given a
     * Publication Multimedia Path string.
     * 
     * @param multimediaPath
     *            the Publication Multimedia Path string.
     */
    public PublicationMultimediaPathCriteria(String multimediaPath) {
        // The name handed to the base constructor is the class's simple name, so it must change
        // along with a rename.
        super(CRITERIA_NAME);
        this.multimediaPath = multimediaPath;
    }

    /**
     * constructs an instance of PublicationMultimediaPathCriteria given a
     * Publication Multimedia Path string and a field operator.
     * 
     * @param multimediaPath
     *            is the Publication Multimedia Path String.
     * @param operator
     *            is a field operator {@link FieldOperator}.
     */
    public PublicationMultimediaPathCriteria(String multimediaPath, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.multimediaPath = multimediaPath;
    }

    /**
     * returns this Publication Multimedia Path string.
     * 
     * @return the Publication Multimedia Path.
     */
    public String getMultimediaPath() {
        return this.multimediaPath;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Base text, then operator, then path, e.g. "..., operator: <op>, multimediaPath: /media".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", multimediaPath: " + this.multimediaPath;
    }

    /**
     * Returning true declares the LIKE operator applicable to this string field.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }

}

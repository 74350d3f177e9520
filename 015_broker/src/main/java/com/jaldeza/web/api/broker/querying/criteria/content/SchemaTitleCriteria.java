/*
 * Holds the schema title string of a component under the fixed name SchemaTitleCriteria, with
 * either the default Criteria operator or a given FieldOperator. Overriding
 * isLikeOperatorApplicable to return true marks the schema title as text that can be matched with
 * a LIKE operator.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for the title of the schema of a component.
 */
public class SchemaTitleCriteria extends Criteria {

    private static final String CRITERIA_NAME = "SchemaTitleCriteria";

    private final String schemaTitle;

    public SchemaTitleCriteria(String schemaTitle) {
        super(CRITERIA_NAME);
        this.schemaTitle = schemaTitle;
    }

    /**
     * Only the title is stored here; the operator is passed on to Criteria.
     */
    public SchemaTitleCriteria(String schemaTitle, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.schemaTitle = schemaTitle;
    }

    public String getSchemaTitle() {
        return this.schemaTitle;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", schemaTitle: " + this.schemaTitle;
    }

    /**
     * True makes the schema title one of the text fields on which LIKE is allowed.
     */
    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

/*
 * Holds one int schema id under the fixed name ItemSchemaCriteria. No operator is passed, so the
 * criteria carries the default operator from Criteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for the schema id of a component.
 */
public class ItemSchemaCriteria extends Criteria {

    private static final String CRITERIA_NAME = "ItemSchemaCriteria";

    private final int schemaId;

    /**
     * The id is stored without any check on its range.
     */
    public ItemSchemaCriteria(int schemaId) {
        super(CRITERIA_NAME);
        this.schemaId = schemaId;
    }

    public int getSchemaId() {
        return this.schemaId;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", schemaId: " + this.schemaId;
    }
}

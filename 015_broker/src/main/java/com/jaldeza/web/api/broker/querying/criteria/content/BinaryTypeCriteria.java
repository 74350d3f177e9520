/*
 * Holds one binary MIME type string for a query criteria under the fixed name BinaryTypeCriteria.
 * No operator is passed, so toString shows whatever operator Criteria sets by default.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for the MIME type of a binary, e.g. image/png.
 */
public class BinaryTypeCriteria extends Criteria {

    private static final String CRITERIA_NAME = "BinaryTypeCriteria";

    private final String binaryType;

    public BinaryTypeCriteria(String binaryType) {
        super(CRITERIA_NAME);
        this.binaryType = binaryType;
    }

    public String getBinaryType() {
        return this.binaryType;
    }

    @Override
    public String toString() {
        // The value is stored and printed as given; a null type prints as "null".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", binaryType: " + this.binaryType;
    }
}

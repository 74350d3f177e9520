/*
 * Builds a MetadataRangeCriteria of type STRING under the fixed name
 * CustomMetaStringRangeCriteria, so the bounds are compared as text. All overloads funnel into the
 * four-argument constructor, with null for a missing key and DEFAULT_RANGE_INCLUDED for a missing
 * inclusion flag.
 */
package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.MetadataType;

/**
 * The criteria for custom metadata texts between two bounds, compared as text.
 */
public class CustomMetaStringRangeCriteria extends MetadataRangeCriteria {

    private static final String CRITERIA_NAME = "CustomMetaStringRangeCriteria";

    /**
     * Two Strings are the bounds, while three Strings put the key first; the arity alone decides
     * which is meant.
     */
    public CustomMetaStringRangeCriteria(String beginRange, String endRange) {
        this(null, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    public CustomMetaStringRangeCriteria(String beginRange, String endRange, boolean rangeIncluded) {
        this(null, beginRange, endRange, rangeIncluded);
    }

    public CustomMetaStringRangeCriteria(String metaFieldName, String beginRange, String endRange) {
        this(metaFieldName, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    /**
     * The bounds are stored as the given String objects, with no check that beginRange comes
     * before endRange.
     */
    public CustomMetaStringRangeCriteria(String metaFieldName, String beginRange, String endRange, boolean rangeIncluded) {
        super(CRITERIA_NAME, MetadataType.STRING, metaFieldName, beginRange, endRange, rangeIncluded);
    }
}

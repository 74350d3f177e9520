/*
 * Builds a MetadataRangeCriteria of type FLOAT under the fixed name NumericalRangeCriteria. The
 * float bounds are boxed to Float and stored as Objects. Every overload funnels into the
 * four-argument constructor, with null for a missing key and DEFAULT_RANGE_INCLUDED for a missing
 * inclusion flag.
 */
package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.MetadataType;

/**
 * The criteria for numerical custom metadata values between two bounds.
 */
public class NumericalRangeCriteria extends MetadataRangeCriteria {

    private static final String CRITERIA_NAME = "NumericalRangeCriteria";

    /**
     * For example (1.5f, 4f) gives key null, bounds 1.5 and 4.0, and the bounds included.
     */
    public NumericalRangeCriteria(float beginRange, float endRange) {
        this(null, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    public NumericalRangeCriteria(float beginRange, float endRange, boolean rangeIncluded) {
        this(null, beginRange, endRange, rangeIncluded);
    }

    /**
     * The key comes first, ahead of the bounds; the order of the bounds is not checked.
     */
    public NumericalRangeCriteria(String metaFieldName, float beginRange, float endRange) {
        this(metaFieldName, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    public NumericalRangeCriteria(String metaFieldName, float beginRange, float endRange, boolean rangeIncluded) {
        super(CRITERIA_NAME, MetadataType.FLOAT, metaFieldName, beginRange, endRange, rangeIncluded);
    }
}

package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.MetadataType;

/**
 * The criteria for custom metadata values between two bounds, optionally of one key only.
 */
public abstract class MetadataRangeCriteria extends Criteria {

    /**
     * Used by the constructors that take no inclusion flag: the bounds themselves match.
     */
    protected static final boolean DEFAULT_RANGE_INCLUDED = true;

    private final MetadataType metadataType;
    private final String metadataKey;
    private final Object beginRange;
    private final Object endRange;
    private final boolean rangeIncluded;

    protected MetadataRangeCriteria(String criteriaName, MetadataType metadataType, String metadataKey, Object beginRange,
            Object endRange, boolean rangeIncluded) {
        super(criteriaName);
        this.metadataType = metadataType;
        this.metadataKey = metadataKey;
        this.beginRange = beginRange;
        this.endRange = endRange;
        this.rangeIncluded = rangeIncluded;
    }

    public MetadataType getMetadataType() {
        return metadataType;
    }

    /**
     * The key the values must have, or null for any key.
     */
    public String getMetadataKey() {
        return metadataKey;
    }

    public Object getBeginRange() {
        return beginRange;
    }

    public Object getEndRange() {
        return endRange;
    }

    public boolean isRangeIncluded() {
        return rangeIncluded;
    }

    @Override
    public String toString() {
        return super.toString() + ", metadataKey: " + metadataKey + ", beginRange: " + beginRange + ", endRange: " + endRange
                + ", rangeIncluded: " + rangeIncluded;
    }

    /**
     * An item has several custom metadata rows, so under AND each range keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

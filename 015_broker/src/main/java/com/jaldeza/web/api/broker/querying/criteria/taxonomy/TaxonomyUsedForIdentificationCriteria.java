package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for items classified with keywords that are, or are not, used for identification.
 */
public class TaxonomyUsedForIdentificationCriteria extends Criteria {

    private static final String CRITERIA_NAME = "TaxonomyUsedForIdentificationCriteria";

    private final boolean usedForIdentification;

    public TaxonomyUsedForIdentificationCriteria(boolean usedForIdentification) {
        super(CRITERIA_NAME);
        this.usedForIdentification = usedForIdentification;
    }

    public boolean isUsedForIdentification() {
        return usedForIdentification;
    }

    @Override
    public String toString() {
        return super.toString() + ", usedForIdentification: " + usedForIdentification;
    }

    /**
     * Keywords are related through keyword rows, so under AND each criteria keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

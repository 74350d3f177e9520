package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Taxonomy "used for identification" criteria.
 */
public class TaxonomyUsedForIdentificationCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyUsedForIdentificationCriteria implements Criteria {
    /**
     * Constructor.
     * @param usedForIdentification   The <em>used for identification</em> flag to match.
     */
    public TaxonomyUsedForIdentificationCriteria(boolean usedForIdentification) {
        // The flag goes to the parent unchanged; no default is applied here.
        super(usedForIdentification);
    }
}

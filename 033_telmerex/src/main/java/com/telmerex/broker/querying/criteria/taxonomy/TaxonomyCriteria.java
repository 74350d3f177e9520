/*
 * Wraps the base taxonomy criteria so it can be passed where this package's Criteria type is
 * expected.
 */
package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Taxonomy query criteria.
 * @see TaxonomyKeywordCriteria
 */
public class TaxonomyCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyCriteria implements Criteria {
    /**
     * Passes the taxonomy URI to the base class unchanged.
     */
    public TaxonomyCriteria(String taxonomyURI) {
        super(taxonomyURI);
    }
}

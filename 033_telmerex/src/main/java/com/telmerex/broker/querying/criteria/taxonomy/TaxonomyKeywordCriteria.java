package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Taxonomy keyword query criteria.
 */
public class TaxonomyKeywordCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordCriteria implements Criteria, AbstractTaxonomyKeywordCriteria {
    /**
     * Taxonomy keyword query criteria.
     * @param taxonomyURI             Taxonomy URI.
     * @param keywordURI              Keyword URI.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordCriteria(String taxonomyURI, String keywordURI, boolean includeKeywordBranches) {
        // Identifies taxonomy and keyword by URI. isIncludeKeywordBranches, required by
        // AbstractTaxonomyKeywordCriteria, is inherited from the parent.
        super(taxonomyURI, keywordURI, includeKeywordBranches);
    }

    /**
     * Taxonomy keyword query criteria.
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordId               Keyword identifier.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordCriteria(int publicationId, int taxonomyId, int keywordId, boolean includeKeywordBranches) {
        // The numeric form passes publication, taxonomy and keyword ids to the parent unchanged,
        // with no range check here.
        super(publicationId, taxonomyId, keywordId, includeKeywordBranches);
    }
}

package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Taxonomy keyword name query criteria.
 */
public class TaxonomyKeywordNameCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordNameCriteria implements Criteria, AbstractTaxonomyKeywordCriteria {

    /**
     * @param taxonomyURI             Taxonomy URI.
     * @param keywordName             Name of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordNameCriteria(String taxonomyURI, String keywordName, boolean includeKeywordBranches) {
        // Matches on the keyword name within the taxonomy given by URI, with no explicit operator.
        super(taxonomyURI, keywordName, includeKeywordBranches);
    }

    /**
     * @param taxonomyURI             Taxonomy URI.
     * @param keywordName             Name of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     * @param operator                Operator to be applied on the keyword name field.
     */
    public TaxonomyKeywordNameCriteria(String taxonomyURI, String keywordName, boolean includeKeywordBranches, FieldOperator operator) {
        // The operator is converted to the parent's type, so passing null throws
        // NullPointerException.
        super(taxonomyURI, keywordName, includeKeywordBranches, operator.getBrokerFieldOperator());
    }

    /**
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordName             Name of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordNameCriteria(int publicationId, int taxonomyId, String keywordName, boolean includeKeywordBranches) {
        // Numeric publication and taxonomy ids take the place of the URI and are passed unchanged.
        super(publicationId, taxonomyId, keywordName, includeKeywordBranches);
    }

    /**
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordName             Name of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     * @param operator                Operator to be applied on the keyword name field.
     */
    public TaxonomyKeywordNameCriteria(int publicationId, int taxonomyId, String keywordName, boolean includeKeywordBranches, FieldOperator operator) {
        // Combines numeric ids with an explicit operator; a null operator throws
        // NullPointerException before construction.
        super(publicationId, taxonomyId, keywordName, includeKeywordBranches, operator.getBrokerFieldOperator());
    }

}

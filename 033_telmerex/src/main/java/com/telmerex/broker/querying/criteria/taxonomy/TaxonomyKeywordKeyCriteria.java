package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Taxonomy keyword query criteria based on the keyword key.
 */
public class TaxonomyKeywordKeyCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordKeyCriteria implements Criteria, AbstractTaxonomyKeywordCriteria {
    /**
     * Constructor.
     * @param taxonomyURI             URI of the taxonomy.
     * @param keywordKey              Key of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordKeyCriteria(String taxonomyURI, String keywordKey, boolean includeKeywordBranches) {
        // Identifies the taxonomy by URI and matches on the keyword key; no operator is given
        // here.
        super(taxonomyURI, keywordKey, includeKeywordBranches);
    }

    /**
     * Constructor.
     * @param taxonomyURI              URI of the taxonomy.
     * @param keywordKey              Key of the keyword.
     * @param includeKeywordBranches   Whether sub-keywords are included.
     * @param operator                Operator to be applied on the keyword key field.
     */
    public TaxonomyKeywordKeyCriteria(String taxonomyURI, String keywordKey, boolean includeKeywordBranches, FieldOperator operator) {
        // Converting the operator needs a non-null value, otherwise NullPointerException is thrown
        // before the parent is built.
        super(taxonomyURI, keywordKey, includeKeywordBranches, operator.getBrokerFieldOperator());
    }

    /**
     * Constructor.
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordKey              Key of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordKeyCriteria(int publicationId, int taxonomyId, String keywordKey, boolean includeKeywordBranches) {
        // Numeric publication and taxonomy ids replace the URI; they go to the parent without
        // checks.
        super(publicationId, taxonomyId, keywordKey, includeKeywordBranches);
    }

    /**
     * Constructor.
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordKey              Key of the keyword.
     * @param includeKeywordBranches   Whether sub-keywords are included.
     * @param operator                Operator to be applied on the keyword key field.
     */
    public TaxonomyKeywordKeyCriteria(int publicationId, int taxonomyId, String keywordKey, boolean includeKeywordBranches, FieldOperator operator) {
        // Combines numeric ids with an explicit operator; a null operator fails during conversion.
        super(publicationId, taxonomyId, keywordKey, includeKeywordBranches, operator.getBrokerFieldOperator());
    }
}

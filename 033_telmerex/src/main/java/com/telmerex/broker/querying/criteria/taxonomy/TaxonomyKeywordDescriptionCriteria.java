package com.telmerex.broker.querying.criteria.taxonomy;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Taxonomy keyword description query criteria.
 */
public class TaxonomyKeywordDescriptionCriteria extends com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyKeywordDescriptionCriteria implements Criteria, AbstractTaxonomyKeywordCriteria {
    /**
     * Taxonomy keyword description query criteria.
     * @param taxonomyURI             Taxonomy URI.
     * @param keywordDescription      Description of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordDescriptionCriteria(String taxonomyURI, String keywordDescription, boolean includeKeywordBranches) {
        // Identifies the taxonomy by URI and gives no operator, so the parent's own handling of
        // the description applies.
        super(taxonomyURI, keywordDescription, includeKeywordBranches);
    }

    /**
     * Taxonomy keyword description query criteria.
     * @param taxonomyURI             Taxonomy URI.
     * @param keywordDescription      Description of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     * @param operator                Operator to be applied on the keyword description field.
     */
    public TaxonomyKeywordDescriptionCriteria(String taxonomyURI, String keywordDescription, boolean includeKeywordBranches, FieldOperator operator) {
        // The operator is converted before the super call, so a null operator throws
        // NullPointerException. Note that the flag comes before the operator in this signature.
        super(taxonomyURI, keywordDescription, includeKeywordBranches, operator.getBrokerFieldOperator());
    }

    /**
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordDescription      Description of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     */
    public TaxonomyKeywordDescriptionCriteria(int publicationId, int taxonomyId, String keywordDescription, boolean includeKeywordBranches) {
        // Identifies the taxonomy by publication and taxonomy id instead of a URI; the ids are not
        // checked here.
        super(publicationId, taxonomyId, keywordDescription, includeKeywordBranches);
    }


    /**
     * @param publicationId           Publication identifier.
     * @param taxonomyId              Taxonomy identifier.
     * @param keywordDescription      Description of the keyword.
     * @param includeKeywordBranches  Whether sub-keywords are included.
     * @param operator              Operator to be applied on the keyword description field.
     */
    public TaxonomyKeywordDescriptionCriteria(int publicationId, int taxonomyId, String keywordDescription, boolean includeKeywordBranches, FieldOperator operator) {
        // The numeric ids combine with an explicit operator; a null operator throws
        // NullPointerException during conversion.
        super(publicationId, taxonomyId, keywordDescription, includeKeywordBranches, operator.getBrokerFieldOperator());
    }
}

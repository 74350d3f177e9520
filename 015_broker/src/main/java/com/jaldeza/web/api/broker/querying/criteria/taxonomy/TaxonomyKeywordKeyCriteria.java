/*
 * Selects items by the key of a keyword within a taxonomy. The keyword strategy compares
 * Keyword.key with this value using the chosen operator, which defaults to EQUAL. The taxonomy is
 * given either as a URI or as publication and taxonomy ids.
 */
package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items classified with the keywords of a taxonomy of the given key and, when
 * asked, with the keywords below them.
 */
public class TaxonomyKeywordKeyCriteria extends AbstractTaxonomyKeywordCriteria {

    private static final String CRITERIA_NAME = "TaxonomyKeywordKeyCriteria";

    private final String keywordKey;

    /**
     * Fixes EQUAL and delegates to the four-argument URI constructor.
     */
    public TaxonomyKeywordKeyCriteria(String taxonomyURI, String keywordKey, boolean includeKeywordBranches) {
        this(taxonomyURI, keywordKey, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordKeyCriteria(String taxonomyURI, String keywordKey, boolean includeKeywordBranches,
            FieldOperator operator) {
        // If the taxonomy URI does not parse, the superclass stores -1 for the publication and
        // taxonomy ids.
        super(CRITERIA_NAME, taxonomyURI, includeKeywordBranches, operator);
        this.keywordKey = keywordKey;
    }

    public TaxonomyKeywordKeyCriteria(int publicationId, int taxonomyId, String keywordKey, boolean includeKeywordBranches) {
        this(publicationId, taxonomyId, keywordKey, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordKeyCriteria(int publicationId, int taxonomyId, String keywordKey, boolean includeKeywordBranches,
            FieldOperator operator) {
        super(CRITERIA_NAME, publicationId, taxonomyId, includeKeywordBranches, operator);
        this.keywordKey = keywordKey;
    }

    @Override
    public String getKeywordField() {
        // Used verbatim as the Keyword property in the generated condition.
        return "key";
    }

    @Override
    public Object getKeywordValue() {
        // Sent by the strategy as a named parameter value.
        return keywordKey;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

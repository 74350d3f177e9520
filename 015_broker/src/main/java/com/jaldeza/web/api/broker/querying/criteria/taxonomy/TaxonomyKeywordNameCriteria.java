/*
 * Selects items by the name of a keyword within a taxonomy. The keyword strategy compares
 * Keyword.name with this value using the chosen operator, which defaults to EQUAL. The taxonomy is
 * given either as a URI or as publication and taxonomy ids.
 */
package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items classified with the keywords of a taxonomy of the given name and, when
 * asked, with the keywords below them.
 */
public class TaxonomyKeywordNameCriteria extends AbstractTaxonomyKeywordCriteria {

    private static final String CRITERIA_NAME = "TaxonomyKeywordNameCriteria";

    private final String keywordName;

    public TaxonomyKeywordNameCriteria(String taxonomyURI, String keywordName, boolean includeKeywordBranches) {
        this(taxonomyURI, keywordName, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordNameCriteria(String taxonomyURI, String keywordName, boolean includeKeywordBranches,
            FieldOperator operator) {
        super(CRITERIA_NAME, taxonomyURI, includeKeywordBranches, operator);
        this.keywordName = keywordName;
    }

    /**
     * Fixes EQUAL and delegates to the five-argument id constructor.
     */
    public TaxonomyKeywordNameCriteria(int publicationId, int taxonomyId, String keywordName, boolean includeKeywordBranches) {
        this(publicationId, taxonomyId, keywordName, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordNameCriteria(int publicationId, int taxonomyId, String keywordName, boolean includeKeywordBranches,
            FieldOperator operator) {
        // With ids given directly, no URI parsing happens, so the values are stored exactly as
        // passed.
        super(CRITERIA_NAME, publicationId, taxonomyId, includeKeywordBranches, operator);
        this.keywordName = keywordName;
    }

    @Override
    public String getKeywordField() {
        // Appended verbatim after the Keyword alias in the HQL, so it must match the Keyword
        // property.
        return "name";
    }

    @Override
    public Object getKeywordValue() {
        // Reaches the query only as a named parameter value.
        return keywordName;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

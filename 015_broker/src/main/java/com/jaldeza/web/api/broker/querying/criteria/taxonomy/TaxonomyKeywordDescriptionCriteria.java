/*
 * Selects items by the description of a keyword within a taxonomy. The keyword strategy compares
 * Keyword.description with this value using the chosen operator, which defaults to EQUAL. The
 * taxonomy is given either as a URI or as publication and taxonomy ids, and each form has a short
 * constructor and a full one.
 */
package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items classified with the keywords of a taxonomy of the given description and, when
 * asked, with the keywords below them.
 */
public class TaxonomyKeywordDescriptionCriteria extends AbstractTaxonomyKeywordCriteria {

    private static final String CRITERIA_NAME = "TaxonomyKeywordDescriptionCriteria";

    private final String keywordDescription;

    /**
     * The short form fixes EQUAL and delegates to the full URI constructor.
     */
    public TaxonomyKeywordDescriptionCriteria(String taxonomyURI, String keywordDescription, boolean includeKeywordBranches) {
        this(taxonomyURI, keywordDescription, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordDescriptionCriteria(String taxonomyURI, String keywordDescription, boolean includeKeywordBranches,
            FieldOperator operator) {
        // If the taxonomy URI does not parse, the superclass keeps -1 for both publication and
        // taxonomy id.
        super(CRITERIA_NAME, taxonomyURI, includeKeywordBranches, operator);
        this.keywordDescription = keywordDescription;
    }

    public TaxonomyKeywordDescriptionCriteria(int publicationId, int taxonomyId, String keywordDescription, boolean includeKeywordBranches) {
        this(publicationId, taxonomyId, keywordDescription, includeKeywordBranches, FieldOperator.EQUAL);
    }

    public TaxonomyKeywordDescriptionCriteria(int publicationId, int taxonomyId, String keywordDescription, boolean includeKeywordBranches,
            FieldOperator operator) {
        super(CRITERIA_NAME, publicationId, taxonomyId, includeKeywordBranches, operator);
        this.keywordDescription = keywordDescription;
    }

    @Override
    public String getKeywordField() {
        // Appended verbatim after the Keyword alias and a dot in the HQL, so it must be a Keyword
        // property name.
        return "description";
    }

    @Override
    public Object getKeywordValue() {
        // Passed to the strategy, which sends it as a named parameter rather than as query text.
        return keywordDescription;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }
}

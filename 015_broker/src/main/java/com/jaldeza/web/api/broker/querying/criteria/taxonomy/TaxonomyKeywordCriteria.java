/*
 * Selects items by one keyword's id within a taxonomy, always with the EQUAL operator. The keyword
 * strategy compares Keyword.id with this id.
 */
package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items classified with a keyword of a taxonomy and, when asked, with the keywords
 * below it.
 */
public class TaxonomyKeywordCriteria extends AbstractTaxonomyKeywordCriteria {

    private static final String CRITERIA_NAME = "TaxonomyKeywordCriteria";

    private final int keywordId;

    public TaxonomyKeywordCriteria(String taxonomyURI, String keywordURI, boolean includeKeywordBranches) {
        super(CRITERIA_NAME, taxonomyURI, includeKeywordBranches, FieldOperator.EQUAL);
        // Only the item id of the keyword URI is kept; the publication comes from the taxonomy
        // URI. If the URI does not parse, parseURI makes this -1.
        this.keywordId = parseURI(keywordURI).getItemId();
    }

    public TaxonomyKeywordCriteria(int publicationId, int taxonomyId, int keywordId, boolean includeKeywordBranches) {
        super(CRITERIA_NAME, publicationId, taxonomyId, includeKeywordBranches, FieldOperator.EQUAL);
        this.keywordId = keywordId;
    }

    @Override
    public String getKeywordField() {
        // Names the Keyword property the query compares with getKeywordValue.
        return "id";
    }

    @Override
    public Object getKeywordValue() {
        return keywordId;
    }
}

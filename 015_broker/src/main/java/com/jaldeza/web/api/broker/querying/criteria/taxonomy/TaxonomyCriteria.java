package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.telmerex.util.TCMURI;

/**
 * The criteria for items classified with any keyword of the taxonomy of the given URI.
 */
public class TaxonomyCriteria extends Criteria {

    private static final String CRITERIA_NAME = "TaxonomyCriteria";

    private final int publicationId;
    private final int taxonomyId;

    public TaxonomyCriteria(String taxonomyURI) {
        super(CRITERIA_NAME);
        TCMURI uri = AbstractTaxonomyKeywordCriteria.parseURI(taxonomyURI);
        this.publicationId = uri.getPublicationId();
        this.taxonomyId = uri.getItemId();
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getTaxonomyId() {
        return taxonomyId;
    }

    @Override
    public String toString() {
        return super.toString() + ", publicationId: " + publicationId + ", taxonomyId: " + taxonomyId;
    }

    /**
     * Taxonomies are related through keyword rows, so under AND each keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

package com.jaldeza.web.api.broker.querying.criteria.taxonomy;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The criteria for items classified with the keywords of a taxonomy that match on one keyword
 * property and, when asked, with the keywords below them.
 */
public abstract class AbstractTaxonomyKeywordCriteria extends Criteria {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractTaxonomyKeywordCriteria.class);

    private final int publicationId;
    private final int taxonomyId;
    private final boolean includeKeywordBranches;

    protected AbstractTaxonomyKeywordCriteria(String criteriaName, String taxonomyURI, boolean includeKeywordBranches,
            FieldOperator operator) {
        super(criteriaName, operator);
        TCMURI uri = parseURI(taxonomyURI);
        this.publicationId = uri.getPublicationId();
        this.taxonomyId = uri.getItemId();
        this.includeKeywordBranches = includeKeywordBranches;
    }

    protected AbstractTaxonomyKeywordCriteria(String criteriaName, int publicationId, int taxonomyId,
            boolean includeKeywordBranches, FieldOperator operator) {
        super(criteriaName, operator);
        this.publicationId = publicationId;
        this.taxonomyId = taxonomyId;
        this.includeKeywordBranches = includeKeywordBranches;
    }

    /**
     * A URI that does not parse is logged and gives -1 ids, which match nothing.
     */
    static TCMURI parseURI(String uri) {
        try {
            return new TCMURI(uri);
        } catch (ParseException e) {
            LOG.error("Unable to parse taxonomy URI: " + uri);
            return new TCMURI(-1, -1, -1, -1);
        }
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getTaxonomyId() {
        return taxonomyId;
    }

    public boolean isIncludeKeywordBranches() {
        return includeKeywordBranches;
    }

    /**
     * The Keyword property this criteria compares.
     */
    public abstract String getKeywordField();

    public abstract Object getKeywordValue();

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", publicationId: " + publicationId + ", taxonomyId: "
                + taxonomyId + ", " + getKeywordField() + ": " + getKeywordValue() + ", includeKeywordBranches: " + includeKeywordBranches;
    }

    /**
     * Keywords are related through keyword rows, so under AND each criteria keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

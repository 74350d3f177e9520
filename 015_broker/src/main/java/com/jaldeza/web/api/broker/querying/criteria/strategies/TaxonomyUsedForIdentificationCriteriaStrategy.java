/*
 * Produces HQL fragments for a TaxonomyUsedForIdentificationCriteria. It joins a RelatedKeyword
 * row and its Keyword KW to the item im and compares KW's usedForIdentification flag with a named
 * boolean parameter. No publication or taxonomy is fixed, so a related keyword from any taxonomy
 * can match.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyUsedForIdentificationCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Matches items related through RelatedKeyword to keywords whose used-for-identification flag is
 * the given one.
 */
public class TaxonomyUsedForIdentificationCriteriaStrategy extends ICriteriaStrategy {

    private final TaxonomyUsedForIdentificationCriteria criteria;

    /**
     * Any other criteria type, null included, throws CriteriaException.
     */
    public TaxonomyUsedForIdentificationCriteriaStrategy(BrokerCriteria usedForIdentificationCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (usedForIdentificationCriteria instanceof TaxonomyUsedForIdentificationCriteria) {
            this.criteria = (TaxonomyUsedForIdentificationCriteria) usedForIdentificationCriteria;
        } else {
            throw new CriteriaException("criteria type is not TaxonomyUsedForIdentificationCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return ",RelatedKeyword as " + joinId + ",Keyword as " + joinId + "KW ";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // The flag goes into the query as a parameter value, not as literal text.
        String paramId = putParam("usedforidentification", criteria.isUsedForIdentification());
        // The Keyword row is matched on id, publication and taxonomy together, the three columns
        // the RelatedKeyword row carries.
        return "im.itemId=" + joinId + ".itemId AND im.publicationId=" + joinId + ".publicationId AND " + joinId + ".keywordId=" + joinId
                + "KW.id AND " + joinId + ".publicationId=" + joinId + "KW.publicationId AND " + joinId + ".taxonomyId=" + joinId
                + "KW.taxonomyId AND " + joinId + "KW.usedForIdentification=:" + paramId;
    }
}

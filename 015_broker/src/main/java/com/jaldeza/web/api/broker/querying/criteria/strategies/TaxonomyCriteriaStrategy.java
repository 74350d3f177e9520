/*
 * Produces HQL fragments for a TaxonomyCriteria. There is one RelatedKeyword join under the given
 * alias, plus conditions that bind it to the item im and to the taxonomy's publication id and
 * taxonomy id, both passed as named parameters. getFrom and getWhere must be called with the same
 * alias.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.TaxonomyCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Matches items related through RelatedKeyword to any keyword of a taxonomy.
 */
public class TaxonomyCriteriaStrategy extends ICriteriaStrategy {

    private final TaxonomyCriteria criteria;

    /**
     * Any argument other than a TaxonomyCriteria, null included, throws CriteriaException.
     */
    public TaxonomyCriteriaStrategy(BrokerCriteria taxonomyCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (taxonomyCriteria instanceof TaxonomyCriteria) {
            this.criteria = (TaxonomyCriteria) taxonomyCriteria;
        } else {
            throw new CriteriaException("criteria type is not TaxonomyCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // The leading comma lets this join follow an entity already in the FROM list, and the
        // trailing space separates it from what comes next.
        return ",RelatedKeyword as " + joinId + " ";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String publicationParamId = putParam("publicationid", criteria.getPublicationId());
        String taxonomyParamId = putParam("taxonomyid", criteria.getTaxonomyId());
        // No Keyword entity is joined, so a related keyword anywhere in the taxonomy matches.
        return "im.itemId=" + joinId + ".itemId AND im.publicationId=" + joinId + ".publicationId AND " + joinId + ".publicationId=:"
                + publicationParamId + " AND " + joinId + ".taxonomyId=:" + taxonomyParamId;
    }
}

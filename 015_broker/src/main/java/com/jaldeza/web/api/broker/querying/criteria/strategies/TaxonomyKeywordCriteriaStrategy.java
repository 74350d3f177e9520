/*
 * Builds HQL fragments for any AbstractTaxonomyKeywordCriteria. getFrom declares a RelatedKeyword
 * row and two Keyword rows, KW and KW1. getWhere links the item through the RelatedKeyword row to
 * KW1, links KW1 to KW, and then filters KW by publication, by taxonomy and by one keyword field
 * that the criteria subclass picks. Both methods need the same join id, since the conditions use
 * the aliases getFrom declares.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.taxonomy.AbstractTaxonomyKeywordCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Matches items related through RelatedKeyword to the keywords of a taxonomy whose property matches
 * the criteria. KW is the matching keyword and KW1 the related one: KW itself or, with keyword
 * branches, any keyword nested inside it.
 */
public class TaxonomyKeywordCriteriaStrategy extends ICriteriaStrategy {

    private final AbstractTaxonomyKeywordCriteria criteria;

    /**
     * Accepts any subclass of AbstractTaxonomyKeywordCriteria. Anything else, null included,
     * throws CriteriaException.
     */
    public TaxonomyKeywordCriteriaStrategy(BrokerCriteria taxonomyKeywordCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (taxonomyKeywordCriteria instanceof AbstractTaxonomyKeywordCriteria) {
            this.criteria = (AbstractTaxonomyKeywordCriteria) taxonomyKeywordCriteria;
        } else {
            throw new CriteriaException("criteria type is not a taxonomy keyword criteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Both Keyword aliases are declared even without branches. In that case KW1 is pinned to
        // KW by id further down.
        return ",RelatedKeyword as " + joinId + ",Keyword as " + joinId + "KW,Keyword as " + joinId + "KW1 ";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String keyword = joinId + "KW";
        String relatedKeyword = joinId + "KW1";
        String publicationParamId = putParam("publicationid", criteria.getPublicationId());
        String taxonomyParamId = putParam("taxonomyid", criteria.getTaxonomyId());
        String valueParamId = putParam("keyword", criteria.getKeywordValue());

        StringBuilder criteriaBuilder = new StringBuilder();
        criteriaBuilder.append("im.itemId=").append(joinId).append(".itemId AND ");
        criteriaBuilder.append("im.publicationId=").append(joinId).append(".publicationId AND ");
        // KW1 must be exactly the keyword on the RelatedKeyword row, matching on id, publication
        // and taxonomy.
        criteriaBuilder.append(joinId).append(".keywordId=").append(relatedKeyword).append(".id AND ");
        criteriaBuilder.append(joinId).append(".publicationId=").append(relatedKeyword).append(".publicationId AND ");
        criteriaBuilder.append(joinId).append(".taxonomyId=").append(relatedKeyword).append(".taxonomyId AND ");
        // KW and KW1 share publication and taxonomy, so the left/right test below compares
        // intervals within one taxonomy only.
        criteriaBuilder.append(keyword).append(".publicationId=").append(relatedKeyword).append(".publicationId AND ");
        criteriaBuilder.append(keyword).append(".taxonomyId=").append(relatedKeyword).append(".taxonomyId AND ");
        // With branches, KW1 counts as inside KW when its left/right interval lies within KW's, so
        // KW itself also matches. For example, KW spanning 4..9 accepts a KW1 of 5..6 but not one
        // of 10..11.
        if (criteria.isIncludeKeywordBranches()) {
            criteriaBuilder.append("(").append(relatedKeyword).append(".left>=").append(keyword).append(".left AND ");
            criteriaBuilder.append(relatedKeyword).append(".right<=").append(keyword).append(".right) AND ");
        } else {
            criteriaBuilder.append(relatedKeyword).append(".id=").append(keyword).append(".id AND ");
        }
        criteriaBuilder.append(keyword).append(".publicationId=:").append(publicationParamId).append(" AND ");
        criteriaBuilder.append(keyword).append(".taxonomyId=:").append(taxonomyParamId).append(" AND ");
        // getKeywordField supplies the Keyword property name and getFieldOperatorAsString the
        // comparison. For a name criteria with join id "J2", the condition reads J2KW.name, then
        // the operator, then ':' and the parameter name.
        criteriaBuilder.append(keyword).append(".").append(criteria.getKeywordField()).append(criteria.getFieldOperatorAsString())
                .append(":").append(valueParamId);
        return criteriaBuilder.toString();
    }
}

/*
 * Filters items by a set of keywords in one category, giving each keyword its own RelatedKeyword
 * join. getFrom and getWhere both build the join aliases from joinId and the loop index, so they
 * must be called with the same joinId and see the same keyword list. An empty keyword list yields
 * empty from and where text.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategorizationCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy for querying all contents associated with specified
 * taxonomy keywords.
 */
public class CategorizationCriteriaStrategy extends ICriteriaStrategy {

    private CategorizationCriteria criteria;

    public CategorizationCriteriaStrategy(BrokerCriteria categorizationCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (categorizationCriteria instanceof CategorizationCriteria) {
            this.criteria = (CategorizationCriteria) categorizationCriteria;
        } else {
            throw new CriteriaException("criteria type is not CategorizationCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // Each iteration binds the category, the publication id and the keyword as fresh
        // parameters, so n keywords add 3n entries to the parameter map.
        StringBuilder criteriaBufferString = new StringBuilder();
        for (int i = 0; i < criteria.getKeywords().size(); i++) {
            String categoryParamId = putParam("categoryName", criteria.getCategory());
            String publicationParamId = putParam("publicationId", criteria.getPublicationId());
            String keywordParamId = putParam("keyword", criteria.getKeywords().get(i));
            String keywordJoinId = joinId + "KEYWORD" + i;
            // The clauses are joined with AND, so an item passes only if it carries every keyword.
            if (i > 0) {
                criteriaBufferString.append(" AND ");
            }
            criteriaBufferString.append(keywordJoinId).append(".itemId=im.itemId and ");
            // The publication is matched against the criteria's bound id, not against
            // im.publicationId.
            criteriaBufferString.append(keywordJoinId).append(".publicationId= :").append(publicationParamId).append(" and ");
            criteriaBufferString.append(keywordJoinId).append(".categoryName= :").append(categoryParamId).append(" and ");
            criteriaBufferString.append(keywordJoinId).append(".keywordName= :").append(keywordParamId);
        }
        return criteriaBufferString.toString(); // there shall be no leading or
                                                // trailing spaces
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        StringBuilder joinBuilder = new StringBuilder();
        // For joinId j1 and two keywords this gives ,RelatedKeyword as j1KEYWORD0,RelatedKeyword
        // as j1KEYWORD1.
        for (int i = 0; i < criteria.getKeywords().size(); i++) {
            joinBuilder.append(",RelatedKeyword as ").append(joinId).append("KEYWORD").append(i);
        }
        return joinBuilder.toString();
    }
}

/*
 * Matches items by related keywords by joining RelatedKeyword under the caller's joinId. getWhere
 * always ties that alias to im by itemId and publicationId, and optionally restricts it to a
 * category name. It then adds one of three keyword conditions, chosen by how many keywords the
 * criteria holds and, for a single keyword, by its operator. Each keyword and the category name
 * are stored through putParam, so the fragment refers to them only by parameter id.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.KeywordCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.CriteriaOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * KeywordCriteriaStrategy.
 */
public class KeywordCriteriaStrategy extends ICriteriaStrategy {
    /** The criteria. */
    private KeywordCriteria criteria;

    /**
     * Instantiates a new keyword criteria strategy.
     *
     * @param keywordCriteria    the keyword criteria
     * @param joinNumberGenerator the join number generator
     * @throws CriteriaException the criteria exception
     */
    public KeywordCriteriaStrategy(final BrokerCriteria keywordCriteria, final QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (keywordCriteria instanceof KeywordCriteria) {
            criteria = (KeywordCriteria) keywordCriteria;
        } else {
            throw new CriteriaException("criteria type is not CategoryCriteria");
        }
    }

    /* (non-Javadoc)
     * @see com.jaldeza.web.api.broker.querying.criteria.strategies.ICriteriaStrategy#getFrom(java.lang.String)
     */
    @Override
    public String getFrom(final String joinId) throws CriteriaException {
        // For joinId k1 this returns ", RelatedKeyword as k1 ". The alias must match the joinId
        // later given to getWhere.
        return ", RelatedKeyword as " + joinId + " ";
    }

    /* (non-Javadoc)
     * @see com.jaldeza.web.api.broker.querying.criteria.strategies.ICriteriaStrategy#getWhere(java.lang.String)
     */
    @Override
    public String getWhere(final String joinId) throws CriteriaException {
        StringBuilder wherePredicate = new StringBuilder();
        // These two join conditions end in " and ", so each later branch can append its condition
        // directly.
        wherePredicate.append(joinId).append(".itemId=im.itemId and ");
        wherePredicate.append(joinId).append(".publicationId=im.publicationId and ");
        // The category restriction is added only when a category name is set. Without it, keywords
        // from any category match.
        if (criteria.getCategoryName() != null) {
            String categoryParamId = putParam("categoryName", criteria.getCategoryName());
            wherePredicate.append(joinId).append(".categoryName= :").append(categoryParamId).append(" and ");
        }

        // With several keywords the field operator is not used: the alias must match any one of
        // them. For keywords [a, b], with parameter ids X and Y, this gives "k1.keywordName in
        // (:X,:Y)".
        if (criteria.getKeywords().size() > 1) {
            int keywordCounter = 0;
            StringBuilder keywordSelection = new StringBuilder();
            for (String keyword : criteria.getKeywords()) {
                // A comma is added only between parameters, never before the first one.
                if (keywordSelection.length() > 0) {
                    keywordSelection.append(",");
                }
                String paramId = putParam("KEYWORD" + keywordCounter, keyword);
                keywordSelection.append(":").append(paramId);
            }
            wherePredicate.append(joinId).append(".keywordName in (").append(keywordSelection).append(")");
        } else if (criteria.getKeywords().size() == 1) {
            String operator = this.criteria.getFieldOperatorAsString();
            String paramId = putParam("keyword", criteria.getKeywords().get(0));

            // Not-equal is handled as an exclusion rather than a row comparison. A direct != on
            // the joined row would still match an item through any of its other keywords.
            if (operator.equals(CriteriaOperator.NOT_EQUAL.getOperatorAsString())) {
                // The subquery filters only on keywordName. It drops every item that has the
                // keyword in any category or publication, whatever categoryName was set.
                wherePredicate.append(joinId).append(".itemId").append(" NOT IN (select distinct kw.itemId from RelatedKeyword kw ").append(" where kw.keywordName").append("= :").append(paramId).append(")");

            } else {
                // Other operators compare the joined keyword name directly. For "=" and parameter
                // X this gives "k1.keywordName=:X".
                wherePredicate.append(joinId).append(".keywordName").append(criteria.getFieldOperatorAsString());
                wherePredicate.append(":").append(paramId);
            }
        }
        return wherePredicate.toString();
    }
}

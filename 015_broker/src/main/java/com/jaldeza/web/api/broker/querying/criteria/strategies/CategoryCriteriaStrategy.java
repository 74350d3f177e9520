/*
 * Filters items by category name through a single RelatedKeyword join, which is tied to the outer
 * im alias on item and publication.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.categorization.CategoryCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class CategoryCriteriaStrategy extends ICriteriaStrategy {

    private CategoryCriteria criteria;

    public CategoryCriteriaStrategy(BrokerCriteria categoryCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (categoryCriteria instanceof CategoryCriteria) {
            this.criteria = (CategoryCriteria) categoryCriteria;
        } else {
            throw new CriteriaException("criteria type is not CategoryCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return ",RelatedKeyword as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("category", criteria.getCategoryName());
        StringBuilder criteriaBuilder = new StringBuilder();
        
        criteriaBuilder.append(joinId).append(".itemId=im.itemId AND ");
        criteriaBuilder.append(joinId).append(".publicationId=im.publicationId and ");
        // A plain '<>' on the joined row would pass any item that also has a keyword in another
        // category. Inequality is therefore written as the parameter not being among any of the
        // item's category names. The join conditions above still apply, so the item needs at least
        // one RelatedKeyword row.
        if (criteria.getFieldOperatorAsString().equals("<>")) {
            criteriaBuilder.append(":").append(paramId);
            criteriaBuilder.append(" not in (select rk.categoryName from RelatedKeyword as rk where rk.itemId=im.itemId and rk.publicationId=im.publicationId)");
        } else {
            // Other operators compare the joined row's categoryName directly, for example
            // j1.categoryName=:category7 when the parameter name is category7.
            criteriaBuilder.append(joinId).append(".categoryName").append(criteria.getFieldOperatorAsString());
            criteriaBuilder.append(":").append(paramId);
        }
        return criteriaBuilder.toString();
    }
}

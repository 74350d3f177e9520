/*
 * Filters items by title, comparing im.title against a named parameter with the criteria's
 * operator. No table is joined. The constructor accepts only ItemTitleCriteria instances and
 * throws CriteriaException otherwise.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTitleCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemTitleCriteriaStrategy.
 */
public class ItemTitleCriteriaStrategy extends ICriteriaStrategy {

    private ItemTitleCriteria criteria;

    public ItemTitleCriteriaStrategy(BrokerCriteria itemTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemTitleCriteria instanceof ItemTitleCriteria) {
            criteria = (ItemTitleCriteria) itemTitleCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemTitleCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // The title is registered as a parameter rather than concatenated into the query text, so
        // its characters never change the query structure.
        String paramId = putParam("title", this.criteria.getItemTitle());
        // With operator "=" and parameter id X, the result is "im.title= :X".
        return "im.title" + this.criteria.getFieldOperatorAsString() + " :" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Empty, because title is a column of im itself.
        return "";
    }
}

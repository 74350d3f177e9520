/*
 * Filters items by item type, comparing im.itemType with the criteria's operator against a named
 * parameter. No extra table is joined. The constructor throws CriteriaException unless it is given
 * an ItemTypeCriteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemTypeCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemTypeCriteriaStrategy.
 */
public class ItemTypeCriteriaStrategy extends ICriteriaStrategy {

    private ItemTypeCriteria criteria;

    public ItemTypeCriteriaStrategy(BrokerCriteria itemTypeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemTypeCriteria instanceof ItemTypeCriteria) {
            criteria = (ItemTypeCriteria) itemTypeCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemTypeCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // The item type is bound as a parameter under the base name "itemType". The id returned by
        // putParam is what the fragment must reference.
        String paramId = putParam("itemType", this.criteria.getItemType());
        // For operator "!=" and parameter X, this yields "im.itemType!= :X".
        return "im.itemType" + this.criteria.getFieldOperatorAsString() + " :" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Empty, because only im is read.
        return "";
    }
}

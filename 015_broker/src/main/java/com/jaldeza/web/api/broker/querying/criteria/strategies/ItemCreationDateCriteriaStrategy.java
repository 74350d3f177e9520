/*
 * Filters items on their creation date by comparing creationDate on the im alias directly with a
 * bound date, so it adds no join and its from part is empty.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemCreationDateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * strategy class to support the clause/condition of ItemCreationDateCriteria
 * for querying.
 */
public class ItemCreationDateCriteriaStrategy extends ICriteriaStrategy {

    private final ItemCreationDateCriteria itemCreationDateCriteria;

    public ItemCreationDateCriteriaStrategy(BrokerCriteria itemCreationDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemCreationDateCriteria instanceof ItemCreationDateCriteria) {
            this.itemCreationDateCriteria = (ItemCreationDateCriteria) itemCreationDateCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemCreationDateCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // Binds the date from getConvertedDate rather than the raw criteria value. For example,
        // operator '>=' gives im.creationDate>= :creationdate followed by the parameter number.
        String paramId = putParam("creationdate", itemCreationDateCriteria.getConvertedDate());
        return "im.creationDate" + itemCreationDateCriteria.getFieldOperatorAsString() + " :" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Returns empty text because the compared column already belongs to the im alias.
        return "";
    }
}

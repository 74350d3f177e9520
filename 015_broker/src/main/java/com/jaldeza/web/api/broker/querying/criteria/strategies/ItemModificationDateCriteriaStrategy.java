/*
 * Turns a modification-date criterion into a condition on im.modificationDate, with no extra table
 * joined. The constructor keeps the typed criteria in a final field or throws CriteriaException.
 * getWhere registers the converted date as a named parameter and then builds the comparison from
 * the criteria's operator.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemModificationDateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemModificationDateCriteriaStrategy.
 */
public class ItemModificationDateCriteriaStrategy extends ICriteriaStrategy {

    private final ItemModificationDateCriteria itemModificationDateCriteria;

    /**
     * A null or differently typed argument fails the instanceof test and raises CriteriaException.
     */
    public ItemModificationDateCriteriaStrategy(BrokerCriteria itemModificationDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemModificationDateCriteria instanceof ItemModificationDateCriteria) {
            this.itemModificationDateCriteria = (ItemModificationDateCriteria) itemModificationDateCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemModificationDateCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Empty, because the condition uses only the base alias im.
        return "";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("modificationDate", this.itemModificationDateCriteria.getConvertedDate());
        // If the operator string is ">=" and putParam returns X, the result is
        // "im.modificationDate>= :X".
        return "im.modificationDate" + this.itemModificationDateCriteria.getFieldOperatorAsString() + " :" + paramId;
    }
}

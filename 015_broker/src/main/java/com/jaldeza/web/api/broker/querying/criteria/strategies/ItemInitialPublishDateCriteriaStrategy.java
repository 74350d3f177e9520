/*
 * Filters items on their initial publish date by comparing initialPublishDate on the im alias with
 * a bound converted date. No join is needed, so the from part is empty.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemInitialPublishDateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * strategy class to support the clause/condition of ItemInitialPublishDateCriteria
 * for querying.
 */
public class ItemInitialPublishDateCriteriaStrategy extends ICriteriaStrategy {

    private final ItemInitialPublishDateCriteria itemInitialPublishDateCriteria;

    /**
     * Rejects criteria of any other type with CriteriaException, so the cast below holds.
     */
    public ItemInitialPublishDateCriteriaStrategy(BrokerCriteria itemInitialPublishDateCriteria, QueryNumberGenerator joinNumberGenerator)
            throws CriteriaException {
        super(joinNumberGenerator);
        if (itemInitialPublishDateCriteria instanceof ItemInitialPublishDateCriteria) {
            this.itemInitialPublishDateCriteria = (ItemInitialPublishDateCriteria) itemInitialPublishDateCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemInitialPublishDateCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return "";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // Uses getConvertedDate for the bound value. With operator '<' the clause reads
        // im.initialPublishDate< :initialPublishDate followed by the parameter number.
        String paramId = putParam("initialPublishDate", itemInitialPublishDateCriteria.getConvertedDate());
        return "im.initialPublishDate" + itemInitialPublishDateCriteria.getFieldOperatorAsString() + " :" + paramId;
    }
}

/*
 * Turns a last-published-date criterion into a query condition on the base alias im, so it adds no
 * table to the FROM clause. The constructor accepts only an ItemLastPublishedDateCriteria.
 * getWhere registers the converted date as a named parameter and compares im.lastPublishDate
 * against it.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemLastPublishedDateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemLastPublishedDateCriteriaStrategy.
 */
public class ItemLastPublishedDateCriteriaStrategy extends ICriteriaStrategy {

    private ItemLastPublishedDateCriteria criteria;

    /**
     * Throws CriteriaException for any other type, including null, because instanceof is false for
     * null.
     */
    public ItemLastPublishedDateCriteriaStrategy(BrokerCriteria itemLastPublishedDateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemLastPublishedDateCriteria instanceof ItemLastPublishedDateCriteria) {
            criteria = (ItemLastPublishedDateCriteria) itemLastPublishedDateCriteria;
        } else {
            throw new CriteriaException("criteria type is no ItemLastPublishedDateCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Empty, because the condition reads only columns of the base alias im.
        return "";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("lastPublishDate", this.criteria.getConvertedDate());
        // If the operator string is "<" and putParam returns the id X, the result is
        // "im.lastPublishDate< :X".
        return "im.lastPublishDate" + this.criteria.getFieldOperatorAsString() + " :" + paramId;
    }
}

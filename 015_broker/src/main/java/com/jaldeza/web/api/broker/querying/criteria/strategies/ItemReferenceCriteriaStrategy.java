/*
 * Filters items by their item id using the operator carried by an ItemReferenceCriteria, and joins
 * no extra table. The constructor accepts the criteria by comparing its reported name rather than
 * its class. getWhere stores the referenced id as a named parameter and compares im.itemId against
 * it.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemReferenceCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ItemReferenceCriteriaStrategy.
 */
public class ItemReferenceCriteriaStrategy extends ICriteriaStrategy {

    private static final Logger LOG = LoggerFactory.getLogger(ItemReferenceCriteriaStrategy.class);

    private ItemReferenceCriteria criteria;

    public ItemReferenceCriteriaStrategy(BrokerCriteria itemCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        // The check relies on getCriteriaName returning exactly "ItemReferenceCriteria", and the
        // cast that follows relies on that name matching the class. A null argument fails on this
        // call before the check is reached.
        if (itemCriteria.getCriteriaName().equals("ItemReferenceCriteria")) {
            criteria = (ItemReferenceCriteria) itemCriteria;
            LOG.debug("ItemReferenceCriteria is successfully attached to ItemReferenceCriteriaStrategy");
        } else {
            throw new CriteriaException("criteria type is not ItemReferenceCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("itemId", criteria.getItemReferenceId());
        // Unlike most sibling strategies, no space is placed before the colon. With operator "="
        // and parameter id X, this yields "im.itemId=:X".
        return "im.itemId" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // Empty, because im.itemId is already available.
        return "";
    }
}

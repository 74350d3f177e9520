/*
 * Matches items by schema id by joining a ComponentMeta row under the alias passed as joinId.
 * getFrom adds that table to the FROM clause, and getWhere ties it to im on itemId and
 * publicationId before comparing schemaId. Callers must pass the same joinId to both methods, so
 * the alias in FROM matches the alias in WHERE.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.ItemSchemaCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * ItemSchemaCriteriaStrategy.
 */
public class ItemSchemaCriteriaStrategy extends ICriteriaStrategy {

    private ItemSchemaCriteria criteria;

    public ItemSchemaCriteriaStrategy(BrokerCriteria itemSchemaCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (itemSchemaCriteria instanceof ItemSchemaCriteria) {
            criteria = (ItemSchemaCriteria) itemSchemaCriteria;
        } else {
            // Thrown for any argument that is not an ItemSchemaCriteria, including null.
            throw new CriteriaException("criteria type is not SchemaCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // For joinId "j1" this returns ",ComponentMeta as j1". The leading comma appends the table
        // to an existing FROM list.
        return ",ComponentMeta as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("schemaId", criteria.getSchemaId());
        // With joinId j1, operator "=" and parameter X, this yields "im.itemId=j1.itemId and
        // im.publicationId=j1.publicationId and j1.schemaId=:X".
        return "im.itemId=" + joinId + ".itemId and im.publicationId=" + joinId + ".publicationId and " + joinId + ".schemaId" + criteria.getFieldOperatorAsString() + ":" + paramId;
    }
}

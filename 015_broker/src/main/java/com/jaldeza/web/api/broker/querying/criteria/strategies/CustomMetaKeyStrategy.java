/*
 * Filters items by custom metadata key name. getFrom joins a CustomMetaValue row under the alias,
 * and getWhere appends a key condition after the text that MetadataStrategy's getWhere produces.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class CustomMetaKeyStrategy extends MetadataStrategy {

    private CustomMetaKeyCriteria customMetaKeyCriteria;

    public CustomMetaKeyStrategy(BrokerCriteria customMetaKeyCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (customMetaKeyCriteria instanceof CustomMetaKeyCriteria) {
            this.customMetaKeyCriteria = (CustomMetaKeyCriteria) customMetaKeyCriteria;
        } else {
            throw new CriteriaException("criteria type is not CustomMetaKeyCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return ",CustomMetaValue " + joinId + " ";
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("keyname", this.customMetaKeyCriteria.getKeyName());
        // Inequality is written as the item not appearing among items that have a CustomMetaValue
        // row with that key. Comparing the joined row's key would instead match items that also
        // hold some other key.
        if (this.customMetaKeyCriteria.getFieldOperatorAsString().equals("<>")) {
            return super.getWhere(joinId) + joinId + ".itemId not in (select cmv.itemId from CustomMetaValue as cmv where cmv.keyName=:" + paramId + ")";
        }
        // Other operators compare the joined row's keyName with the bound key.
        return super.getWhere(joinId) + joinId + ".keyName" + this.customMetaKeyCriteria.getFieldOperatorAsString() + ":" + paramId;
    }
}

/*
 * Adds a filter on binary type. getFrom joins one BinaryMeta row under the given alias, and
 * getWhere ties that row to the outer im alias on item and publication and compares its binaryType
 * with a bound parameter.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.BinaryTypeCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy for query all components with specified binary type
 * criteria, eg images, documents.
 */
public class BinaryTypeCriteriaStrategy extends ICriteriaStrategy {

    private BinaryTypeCriteria criteria;

    /**
     * Rejects any criteria object that is not a BinaryTypeCriteria, so getWhere can rely on the
     * cast field.
     */
    public BinaryTypeCriteriaStrategy(BrokerCriteria binaryTypeCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (binaryTypeCriteria instanceof BinaryTypeCriteria) {
            this.criteria = (BinaryTypeCriteria) binaryTypeCriteria;
        } else {
            throw new CriteriaException("criteria type is not BinaryTypeCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return ",BinaryMeta as " + joinId;
    }

    /**
     * For alias j2 and operator '=' this yields im.itemId=j2.itemId and
     * im.publicationId=j2.publicationId and j2.binaryType=:binarytype followed by the parameter
     * number.
     */
    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("binarytype", criteria.getBinaryType());
        return "im.itemId=" + joinId + ".itemId and im.publicationId=" + joinId + ".publicationId and " + joinId + ".binaryType"
                + criteria.getFieldOperatorAsString() + ":" + paramId;
    }
}

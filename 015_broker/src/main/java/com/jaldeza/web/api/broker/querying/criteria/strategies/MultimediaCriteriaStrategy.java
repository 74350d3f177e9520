/*
 * Filters items on a multimedia flag by joining ComponentMeta under the caller's joinId. getWhere
 * links the joined row to im on itemId and publicationId and compares its multimedia column for
 * equality with a boolean parameter. The same joinId must be given to getFrom and getWhere.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.MultimediaCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * MultimediaCriteriaStrategy.
 */
public class MultimediaCriteriaStrategy extends ICriteriaStrategy {

    /**
     * Final and set only after the type check, so every constructed instance holds a
     * MultimediaCriteria.
     */
    private final MultimediaCriteria criteria;

    public MultimediaCriteriaStrategy(BrokerCriteria multimediaCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (multimediaCriteria instanceof MultimediaCriteria) {
            this.criteria = (MultimediaCriteria) multimediaCriteria;
        } else {
            throw new CriteriaException("criteria type is not MultimediaCriteria");
        }
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // This is the same table entry that ItemSchemaCriteriaStrategy produces.
        return ",ComponentMeta as " + joinId;
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        String paramId = putParam("multimedia", this.criteria.isMultimedia());
        // The criteria's operator is ignored here, and the comparison is always equality. With
        // joinId j1 and parameter X, this gives "...and j1.multimedia=:X".
        return "im.itemId=" + joinId + ".itemId and im.publicationId=" + joinId + ".publicationId and " + joinId + ".multimedia=:" + paramId;
    }
}

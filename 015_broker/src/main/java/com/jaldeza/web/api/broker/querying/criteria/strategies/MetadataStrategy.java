/*
 * Shared base for metadata criteria that join CustomMetaValue under the caller's joinId. It
 * supplies the FROM entry and the join conditions linking that alias to im.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * MetadataStrategy.
 */
public abstract class MetadataStrategy extends ICriteriaStrategy {

    public MetadataStrategy(QueryNumberGenerator joinNumberGenerator) {
        super(joinNumberGenerator);
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        // The returned text ends with "AND ", so a subclass must append its own condition after it
        // for the fragment to be complete.
        return "im.publicationId=" + joinId + ".publicationId  AND im.itemId=" + joinId + ".itemId " + " AND im.itemType=" + joinId + ".itemType AND ";
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // For joinId m1 this returns ", CustomMetaValue m1 ".
        return ", CustomMetaValue " + joinId + " ";
    }
}

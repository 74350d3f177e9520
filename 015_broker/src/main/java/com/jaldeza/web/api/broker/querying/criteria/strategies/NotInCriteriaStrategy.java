/*
 * Excludes items whose id appears in a subquery supplied by a NotInCriteria, without joining any
 * table. getWhere embeds the criteria's query string and copies its query parameters into a local
 * map, and getParams returns that map. getWhere must therefore run before getParams, or the
 * returned map is still empty.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.NotInCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.HashMap;
import java.util.Map;

/**
 * NotInCriteriaStrategy.
 */
public class NotInCriteriaStrategy extends ICriteriaStrategy {
    /**
     * Replaces the base parameter handling. It is filled only by getWhere, and repeated calls put
     * the same entries again.
     */
    private final Map<String, Object> generatedParams = new HashMap<>();

    private NotInCriteria notInCriteria;

    public NotInCriteriaStrategy(BrokerCriteria notInCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);

        if (notInCriteria instanceof NotInCriteria) {
            this.notInCriteria = (NotInCriteria) notInCriteria;
        } else {
            throw new CriteriaException("criteria type is not NotInCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        StringBuilder inSQL = new StringBuilder();

        if (inSQL.length() > 0) {
            inSQL.append(" OR ");
        }

        // The subquery text is inserted verbatim. Its parameter names must match the keys of
        // getQueryParameters, which are copied next.
        inSQL.append("im.itemId NOT IN (").append(this.notInCriteria.getQueryString()).append(")");
        generatedParams.putAll(this.notInCriteria.getQueryParameters());

        // For subquery S, the result is "(im.itemId NOT IN (S))".
        return inSQL.insert(0, "(").append(")").toString();
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        return "";
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException {
        // The joinId is ignored. The same map instance is returned on every call.
        return generatedParams;
    }
}

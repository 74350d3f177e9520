/*
 * Serves as the base for criteria strategies. It holds the query number generator and one
 * parameter map per strategy, supplies empty select and order parts, and lets subclasses bind
 * values through putParam. getParams returns the map itself, so every putParam call shows up in
 * it, including calls from repeated getWhere calls.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.jaldeza.web.api.broker.querying.generators.BrokerGeneratorStrategy;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.HashMap;
import java.util.Map;

public abstract class ICriteriaStrategy implements BrokerGeneratorStrategy {

    private final QueryNumberGenerator queryNumberGenerator;
    private final Map<String, Object> params;

    protected ICriteriaStrategy(QueryNumberGenerator queryNumberGenerator) {
        this.queryNumberGenerator = queryNumberGenerator;
        params = new HashMap<String, Object>();
    }

    protected DecoratedCriteria getDecoratedCriteria(BrokerCriteria currentCriteria) {
        return new DecoratedCriteria(currentCriteria, queryNumberGenerator);
    }

    protected QueryNumberGenerator getJoinNumberGenerator() {
        return this.queryNumberGenerator;
    }

    @Override
    public String getOrder(String joinId) throws CriteriaException {
        return "";
    }

    @Override
    public String getSelect(String joinId) throws CriteriaException {
        return "";
    }

    /**
     * Stores the value under the name plus getUniqueQueryNumber and returns the name plus
     * getCurrentQueryIdNumber. The returned placeholder names the stored entry only if the current
     * number is the one just issued.
     */
    protected String putParam(String paramName, Object value) {
        params.put(paramName + queryNumberGenerator.getUniqueQueryNumber(), value);
        return paramName + queryNumberGenerator.getCurrentQueryIdNumber();
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException {
        return params;
    }
}

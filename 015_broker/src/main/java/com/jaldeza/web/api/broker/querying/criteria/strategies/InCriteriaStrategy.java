package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.operators.InCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.HashMap;
import java.util.Map;

/**
 * The Criteria responsible for building the correct query syntax for the IN operator of queries. All methods on this
 * Criteria will map to applying the IN operator on the query.
 */
public class InCriteriaStrategy extends ICriteriaStrategy {

    private InCriteria inCriteria;
    /** The generated params. */
    private final Map<String, Object> generatedParams = new HashMap<>();

    /**
     * Instantiates a new In criteria strategy.
     *
     * @param inCriteria            the in criteria
     * @param joinNumberGenerator the join number generator
     * @throws CriteriaException the criteria exception
     */
    public InCriteriaStrategy(BrokerCriteria inCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
        super(joinNumberGenerator);
        if (inCriteria instanceof InCriteria) {
            this.inCriteria = (InCriteria) inCriteria;
        } else {
            throw new CriteriaException("criteria type is not InCriteria");
        }
    }

    @Override
    public String getWhere(String joinId) throws CriteriaException {
        final StringBuilder inSQL = new StringBuilder();
        if (inSQL.length() > 0) {
            inSQL.append(" OR ");
        }
        // The subquery text comes from InCriteria unchanged and is wrapped once more, e.g.
        // "(im.itemId IN (...))".
        inSQL.append("im.itemId IN (").append(inCriteria.getQueryString()).append(")");
        // Keys already present are overwritten, and repeated getWhere calls accumulate parameters
        // in this map.
        generatedParams.putAll(inCriteria.getQueryParameters());
        return inSQL.insert(0, "(").append(")").toString();
    }

    @Override
    public String getFrom(String joinId) throws CriteriaException {
        // No extra join is needed; the filter uses only the item alias im.
        return "";
    }

    @Override
    public Map<String, Object> getParams(String joinId) throws CriteriaException {
        // Only parameters copied from InCriteria are returned.
        return generatedParams;
    }
}

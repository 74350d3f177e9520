package com.jaldeza.web.api.broker.querying;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.jaldeza.web.api.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A query for the ids of the items that match a criteria, to be nested in another query.
 */
public class SubQuery {

    private static final AtomicInteger SUB_QUERY_NUMBER = new AtomicInteger();

    private final BrokerCriteria criteria;
    private String queryString;
    private Map<String, Object> queryParameters;

    public SubQuery(BrokerCriteria criteria) {
        this.criteria = criteria;
    }

    public String getQueryString() throws CriteriaException {
        generate();
        return queryString;
    }

    public Map<String, Object> getQueryParameters() throws CriteriaException {
        generate();
        return queryParameters;
    }

    /**
     * The strategies number their parameters from 1 in every query, so the parameters of a sub query
     * get a prefix of their own to stay apart from those of the query around it.
     */
    private synchronized void generate() throws CriteriaException {
        if (queryString != null) {
            return;
        }
        DecoratedCriteria decoratedCriteria = new DecoratedCriteria(criteria, new QueryNumberGenerator());
        String where = decoratedCriteria.getWhere();
        String query = "select distinct im.itemId from ItemMeta im " + decoratedCriteria.getFrom() + (where.isEmpty() ? "" : " where " + where);
        String prefix = "sub" + SUB_QUERY_NUMBER.incrementAndGet() + "_";
        Map<String, Object> parameters = new HashMap<>();
        for (Map.Entry<String, Object> parameter : decoratedCriteria.getParams().entrySet()) {
            query = query.replaceAll(":\\s*" + parameter.getKey() + "\\b", ":" + prefix + parameter.getKey());
            parameters.put(prefix + parameter.getKey(), parameter.getValue());
        }
        this.queryParameters = parameters;
        this.queryString = query;
    }
}

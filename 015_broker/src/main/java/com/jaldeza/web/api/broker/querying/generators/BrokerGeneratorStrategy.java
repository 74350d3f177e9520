package com.jaldeza.web.api.broker.querying.generators;

import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Map;

/**
 * Generates the query fragments of one criteria: FROM joins, WHERE conditions and their named
 * parameters, for the given join alias.
 */
public interface BrokerGeneratorStrategy {

    Map<String, Object> getParams(String joinId) throws CriteriaException;

    String getOrder(String joinId) throws CriteriaException;

    String getSelect(String joinId) throws CriteriaException;

    String getWhere(String joinId) throws CriteriaException;

    String getFrom(String joinId) throws CriteriaException;
}

package com.jaldeza.web.api.broker.querying.generators;

import java.util.Map;

/**
 * A generated Broker query: its HQL text and the values of its named parameters.
 */
public class BrokerQueryConstructor {

    private final String query;
    private final Map<String, Object> parameters;

    public BrokerQueryConstructor(String query, Map<String, Object> parameters) {
        this.query = query;
        this.parameters = parameters;
    }

    public String getQuery() {
        return query;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    @Override
    public String toString() {
        return query + " " + parameters;
    }
}

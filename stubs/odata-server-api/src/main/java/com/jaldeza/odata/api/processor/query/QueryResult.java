/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.query;

/**
 * What a query found: a list of entities.
 */
public class QueryResult {

    private final Object data;

    public QueryResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}

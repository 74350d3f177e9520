/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.query;

import scala.collection.immutable.Map;

/**
 * Narrows a query to the entities with the given keys.
 */
public class SelectByKeyOperation implements QueryOperation {

    private final QueryOperation source;
    private final Map<String, Object> keys;

    public SelectByKeyOperation(QueryOperation source, Map<String, Object> keys) {
        this.source = source;
        this.keys = keys;
    }

    @Override
    public String getEntitySet() {
        return source.getEntitySet();
    }

    public Map<String, Object> getKeys() {
        return keys;
    }
}

/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.query;

/**
 * Selects the entities of a set.
 */
public class SelectOperation implements QueryOperation {

    private final String entitySet;
    private final boolean selectAll;

    public SelectOperation(String entitySet, boolean selectAll) {
        this.entitySet = entitySet;
        this.selectAll = selectAll;
    }

    @Override
    public String getEntitySet() {
        return entitySet;
    }
}

/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.query;

/**
 * A query on an entity set, such as {@link SelectOperation} and {@link SelectByKeyOperation}.
 */
public interface QueryOperation {

    /**
     * @return the entity set the query reads
     */
    String getEntitySet();
}

package com.jaldeza.odata.client.api;

import java.io.Serializable;

/**
 * A request to an OData service: the part of the URL after the service root, and the type of its result.
 * Queries are compared by value, so they can be cache keys.
 */
public interface ODataClientQuery extends Serializable {

    /**
     * @return the resource path and query options, relative to the service root
     */
    String getQuery();

    /**
     * @return the name of the addressed entity set, function or action
     */
    String getEdmEntityName();

    /**
     * @return the class the result is mapped to
     */
    Class<?> getEntityType();
}

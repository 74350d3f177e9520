package com.jaldeza.web.content.client;

import com.jaldeza.odata.client.api.ODataClientQuery;

import java.util.List;
import java.util.Objects;

/**
 * This class is helper which is used to differentiate cached items.
 * The additional properties help to make a difference between same queries, but with different parameters,
 * for example, the parameters may represent current page number against total pages, or something else.
 * The cached by key objects are isolated and can be retrieved only with the right set of additional properties
 * <p>
 * Note: Important part here is the proper implementation of equals and hashcode methods
 */
class QueryBasedCacheKey implements ODataClientQuery {

    /**
     * Equality and hash depend on both the wrapped query and the extra properties, so one query
     * with different properties maps to separate cache entries.
     */
    private ODataClientQuery oDataClientQuery;
    /**
     * Compared with List.equals: order matters, and a null list differs from an empty one.
     */
    private List<?> additionalCacheProperties;

    QueryBasedCacheKey(ODataClientQuery initODataClientQuery, List<?> initAdditionalCacheProperties) {
        this.oDataClientQuery = initODataClientQuery;
        this.additionalCacheProperties = initAdditionalCacheProperties;

    }

    /**
     * The query text comes from the wrapped query alone; the extra properties never change it.
     */
    @Override
    public String getQuery() {
        return oDataClientQuery.getQuery();
    }

    @Override
    public String getEdmEntityName() {
        return oDataClientQuery.getEdmEntityName();
    }

    @Override
    public Class<?> getEntityType() {
        return oDataClientQuery.getEntityType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryBasedCacheKey cacheKey = (QueryBasedCacheKey) o;
        return Objects.equals(oDataClientQuery, cacheKey.oDataClientQuery) &&
                Objects.equals(additionalCacheProperties, cacheKey.additionalCacheProperties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(oDataClientQuery, additionalCacheProperties);
    }

}

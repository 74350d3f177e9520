package com.jaldeza.odata.client;

import com.jaldeza.odata.client.api.ODataClientQuery;

import java.util.Objects;

/**
 * Value semantics shared by the queries: two queries are equal when they are of one kind, ask for the
 * same text and map to the same type.
 */
abstract class AbstractClientQuery implements ODataClientQuery {

    private final Class<?> entityType;

    AbstractClientQuery(Class<?> entityType) {
        if (entityType == null) {
            throw new IllegalArgumentException("EntityType shouldn't be null");
        }
        this.entityType = entityType;
    }

    @Override
    public Class<?> getEntityType() {
        return entityType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbstractClientQuery that = (AbstractClientQuery) o;
        return entityType.equals(that.entityType) && getQuery().equals(that.getQuery());
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityType, getQuery());
    }

    @Override
    public String toString() {
        return String.format("ODataClientQuery[%s]", getQuery());
    }
}

package com.jaldeza.odata.client;

import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.util.edm.EntityDataModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Query of an entity set, or of one entity by its key: {@code Set}, {@code Set(key)}, each optionally with
 * {@code ?$expand=A,B}. The entity set comes from the type's {@link EdmEntitySet}.
 */
public class BasicODataClientQuery extends AbstractClientQuery {

    private final String entityKey;
    private final List<String> expandParameters;

    private BasicODataClientQuery(Builder builder) {
        super(builder.entityType);
        entityKey = builder.entityKey;
        expandParameters = builder.expandParameters;
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(getEdmEntityName());
        if (entityKey != null) {
            query.append('(').append(entityKey).append(')');
        }
        if (!expandParameters.isEmpty()) {
            query.append("?$expand=").append(String.join(",", expandParameters));
        }
        return query.toString();
    }

    @Override
    public String getEdmEntityName() {
        return getEntitySetName(getEntityType());
    }

    /**
     * The entity set of a type: the annotation's name, else its value, else the plural of the class name.
     */
    static String getEntitySetName(Class<?> type) {
        EdmEntitySet entitySet = type.getAnnotation(EdmEntitySet.class);
        if (entitySet == null) {
            throw new ODataClientRuntimeException("There is no entity set for " + type.getName()
                    + ": @EdmEntitySet annotation is not present on this type");
        }
        if (!entitySet.name().isEmpty()) {
            return entitySet.name();
        }
        return entitySet.value().isEmpty() ? EntityDataModelUtil.pluralize(type.getSimpleName()) : entitySet.value();
    }

    /**
     * {@link BasicODataClientQuery} builder.
     */
    public static class Builder {
        private Class<?> entityType;
        private String entityKey;
        private final List<String> expandParameters = new ArrayList<>();

        public Builder withEntityType(Class<?> clazz) {
            this.entityType = clazz;
            return this;
        }

        /**
         * @param key the key as it goes in the URL, a string key in single quotes
         */
        public Builder withEntityKey(String key) {
            this.entityKey = key;
            return this;
        }

        /**
         * Each call adds one navigation property to expand.
         */
        public Builder withExpandParameters(String expandParameter) {
            this.expandParameters.add(expandParameter);
            return this;
        }

        public BasicODataClientQuery build() {
            return new BasicODataClientQuery(this);
        }
    }
}

/*
 * Builds the relative OData request string for an annotated entity class: the entity set or
 * singleton name, an optional key part in parentheses, and a query string of $filter, $expand and
 * free parameters. The nested Builder collects these parts and hands them to the constructor,
 * which copies references, so the built query reads the builder's own map and list instances.
 * getQuery asks getEdmEntityName for the name and generateParameters for the rest, and
 * generateParameters calls each generate method and joins their results. encodeParameters
 * form-encodes the parts as UTF-8, except the $filter and $expand prefixes and the keys of free
 * query parameters.
 */
package com.jaldeza.web.content.client;

import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmSingleton;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.util.edm.EntityDataModelUtil;
import com.telmerex.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Default implementation of the {@link ODataClientQuery} that provides passed query methods and parameters.
 */
public class ODataV2ClientQuery implements ODataClientQuery {

    protected static final String EXPAND_PREFIX = "$expand=";
    protected static final String FILTER_PREFIX = "$filter=";
    /**
     * Multiplier that hashCode uses to mix each field's hash into the running result.
     */
    public static final int HASH = 31;
    private final Class<?> entityType;

    /**
     * Key values for the parenthesised part, kept in insertion order; null when no key was added.
     */
    private Map<String, String> entityParameterMap;
    private String filterParameter;
    private List<String> expandParameters;
    /**
     * Free query parameters; never null when built through Builder, which starts it as an empty
     * map.
     */
    private Map<String, String> queryParameterMap;

    /**
     * Constructor of {@link ODataV2ClientQuery}.
     *
     * @param builder to construct instance
     */
    public ODataV2ClientQuery(Builder builder) {
        // The entity type is the only required part, because both the endpoint name and equality
        // depend on it.
        if (builder.entityType == null) {
            throw new IllegalArgumentException("EntityType shouldn't be null");
        }

        entityType = builder.entityType;
        entityParameterMap = builder.entityParameterMap;
        filterParameter = builder.filteringParameter;
        expandParameters = builder.expandParameters;
        queryParameterMap = builder.queryParameterMap;
    }

    @Override
    public String getQuery() {

        // For example, a type annotated @EdmEntitySet(name = "Items") with key Id=5, filter "A eq
        // 1" and expand "B" yields Items%28Id%3D5%29?$filter=A+eq+1&$expand=B.
        Optional<String> generatedParameters = generateParameters();

        if (generatedParameters.isPresent()) {
            return getEdmEntityName() + generatedParameters.get();
        } else {
            return getEdmEntityName();
        }
    }

    @Override
    public String getEdmEntityName() {

        // For an entity set the name falls back in order: the annotation's name, then its value,
        // then the pluralized simple class name.
        EdmEntitySet edmEntitySet = entityType.getAnnotation(EdmEntitySet.class);
        if (edmEntitySet != null) {
            String entitySetName = edmEntitySet.name();
            if (entitySetName == null || entitySetName.isEmpty()) {
                entitySetName = edmEntitySet.value();
                if (entitySetName == null || entitySetName.isEmpty()) {
                    entitySetName = EntityDataModelUtil.pluralize(entityType.getSimpleName());
                }
            }
            return entitySetName;
        }

        // Without an entity set a singleton is used, named by the annotation value; the
        // simple class name is used only when that value is empty.
        EdmSingleton singleton = entityType.getAnnotation(EdmSingleton.class);
        if (singleton == null) {
            throw new ODataClientRuntimeException("There is no an odata endpoint for provided class. "
                                                + "@EdmEntitySet or @EdmSingleton annotation is not present on this type");
        }
        String entityName = singleton.value();
        if (entityName == null || entityName.isEmpty()) {
            entityName = entityType.getSimpleName();
        }
        return entityName;
    }

    @Override
    public Class<?> getEntityType() {

        return entityType;
    }

    protected Optional<String> generateParameters() {
        // This test only decides whether to build a string at all; if the key map exists but is
        // empty and nothing else is set, the result is an empty string rather than an empty
        // Optional, so getQuery returns the bare name in both cases.
        if (entityParameterMap != null || expandParameters != null || !StringUtils.isEmpty(filterParameter)
                || !queryParameterMap.isEmpty()) {
            StringBuilder parameters = new StringBuilder();


            Optional<String> entityParametersAsString;
            Optional<String> filterParameterAsString;
            Optional<String> expandParameterAsString;
            Optional<String> queryParameterAsString;

            // All four parts are computed up front, and each is empty when its source is missing
            // or empty.
            entityParametersAsString = generateEntityFilter();

            filterParameterAsString = generateFilterParameter();

            expandParameterAsString = generateExpandParameter();

            queryParameterAsString = generateQueryParameter();

            // The key part goes straight after the entity name with no separator, e.g.
            // Items%28Id%3D5%29.
            if (entityParametersAsString.isPresent()) {
                parameters.append(entityParametersAsString.get());
            }
            // A single '?' starts the query string only when filter, expand or free parameters
            // exist; useAmp records whether an item was already written, so '&' goes only between
            // items, in the fixed order filter, expand, free parameters.
            if (filterParameterAsString.isPresent() || expandParameterAsString.isPresent()
                || queryParameterAsString.isPresent()) {
                parameters.append("?");
                boolean useAmp = false;
                if (filterParameterAsString.isPresent()) {
                    parameters.append(filterParameterAsString.get());
                    useAmp = true;
                }
                if (expandParameterAsString.isPresent()) {
                    appendAmp(parameters, useAmp);
                    parameters.append(expandParameterAsString.get());
                    useAmp = true;
                }
                if (queryParameterAsString.isPresent()) {
                    appendAmp(parameters, useAmp);
                    parameters.append(queryParameterAsString.get());
                }

            }

            return Optional.of(parameters.toString());
        } else {
            return Optional.empty();
        }
    }

    private StringBuilder appendAmp(StringBuilder parameters, boolean useAmp) {
        if (useAmp) {
            parameters.append("&");
        }
        return parameters;
    }

    protected Optional<String> generateEntityFilter() {
        if (entityParameterMap != null && !entityParameterMap.isEmpty()) {
            // Pairs are joined as key=value with commas and the whole group, parentheses included,
            // is encoded, so {Id=5, Lang=en} becomes %28Id%3D5%2CLang%3Den%29.
            String entityParameters = "(" + entityParameterMap.entrySet().stream()
                    .map(entry -> String.format("%s=%s", entry.getKey(), entry.getValue()))
                    .collect(Collectors.joining(",")) + ")";
            return Optional.of(encodeParameters(entityParameters));
        } else {
            return Optional.empty();
        }
    }

    protected Optional<String> generateFilterParameter() {
        // Only the filter text is encoded and the $filter= prefix stays literal, so "A eq 1" gives
        // $filter=A+eq+1.
        return StringUtils.isEmpty(filterParameter) ?
                Optional.empty() :
                Optional.of(FILTER_PREFIX + encodeParameters(filterParameter));

    }

    protected Optional<String> generateExpandParameter() {
        if (expandParameters != null && !expandParameters.isEmpty()) {
            // Entries are joined with commas before encoding, so ["B", "C/D"] gives
            // $expand=B%2CC%2FD; duplicates added through the builder stay in the list.
            return Optional.of(EXPAND_PREFIX + encodeParameters(
                    expandParameters.stream()
                            .collect(Collectors.joining(","))));
        } else {
            return Optional.empty();
        }
    }

    protected Optional<String> generateQueryParameter() {

        if (queryParameterMap != null && !queryParameterMap.isEmpty()) {
            // Keys are written as given and only values are encoded; pairs are joined with '&' in
            // the map's iteration order, which for the builder's HashMap is not the order of
            // addition.
            String entityParameters = queryParameterMap.entrySet().stream()
                    .map(entry -> String.format("%s=%s", entry.getKey(), encodeParameters(entry.getValue())))
                    .collect(Collectors.joining("&"));
            return Optional.of(entityParameters);
        } else {
            return Optional.empty();
        }
    }

    protected String encodeParameters(String parameters) {
        try {
            // A null input becomes an empty string, and form encoding turns spaces into '+' rather
            // than %20; UTF-8 is a charset every JVM must support, so the catch branch is not
            // reached in practice.
            return parameters != null ? URLEncoder.encode(parameters, StandardCharsets.UTF_8.name()) : "";
        } catch (UnsupportedEncodingException e) {
            throw new ODataClientRuntimeException("Failed to encode query parameter " + parameters);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ODataV2ClientQuery that = (ODataV2ClientQuery) o;

        // entityType is never null after construction, so it is compared directly while the
        // nullable fields use null-aware checks.
        if (!entityType.equals(that.entityType)) {
            return false;
        }
        if (filterParameter == null ? that.filterParameter != null : !filterParameter.equals(that.filterParameter)) {
            return false;
        }
        if (expandParameters == null ? that.expandParameters != null : !expandParameters.equals(that.expandParameters)) {
            return false;
        }
        if (entityParameterMap == null ? that.entityParameterMap != null : !entityParameterMap.equals(that.entityParameterMap)) {
            return false;
        }
        // Compared without a null check because the builder always supplies a map.
        if (!queryParameterMap.equals(that.queryParameterMap)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Filter and free parameters are left out of the hash; equal queries still get equal
        // hashes because equals also compares the three fields used here.
        int result = entityType.hashCode();
        result = HASH * result + (entityParameterMap == null ? 0 : entityParameterMap.hashCode());
        result = HASH * result + (expandParameters == null ? 0 : expandParameters.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the full query on each call, so for an unannotated type toString throws the same
        // exception as getEdmEntityName.
        return String.format("ODataClientQuery[%s]", getQuery());
    }

    /**
     * {@link ODataClientQuery} builder.
     */
    public static class Builder {
        /**
         * The collections start null and are created on first add, so an untouched part stays null
         * in the query; only the query map starts empty.
         */
        private List<String> expandParameters;
        private Class<?> entityType;
        private Map<String, String> entityParameterMap;
        private String filteringParameter;
        private Map<String, String> queryParameterMap = new HashMap<>();

        public Builder withEntityType(Class<?> clazz) {
            this.entityType = clazz;
            return this;
        }

        /**
         * Adds one key pair; a repeated name replaces the earlier value but keeps its first
         * position in the LinkedHashMap.
         */
        public Builder withEntityParameterMap(String entityParameterName, String entityParameterValue) {
            if (this.entityParameterMap == null) {
                this.entityParameterMap = new LinkedHashMap<>();
            }
            this.entityParameterMap.put(entityParameterName, entityParameterValue);
            return this;
        }

        /**
         * Null or empty input is ignored; otherwise the entries are merged and a repeated key
         * takes the new value.
         */
        public Builder addQueryParameters(Map<String, String> parameters) {
            if (parameters != null && parameters.size() > 0) {
                queryParameterMap.putAll(parameters);
            }
            return this;
        }

        public Builder withExpandParameters(String expandParameter) {
            if (this.expandParameters == null) {
                this.expandParameters = new ArrayList<>();
            }
            this.expandParameters.add(expandParameter);
            return this;
        }


        /**
         * Replaces any earlier filter; null or empty means no $filter part.
         */
        public Builder withFilteringParameter(String filteringParameterParam) {
            this.filteringParameter = filteringParameterParam;
            return this;
        }

        /**
         * The entity type is checked in the constructor, so build throws IllegalArgumentException
         * when withEntityType was never called.
         */
        public ODataClientQuery build() {
            return new ODataV2ClientQuery(this);
        }


    }

}

package com.jaldeza.odata.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Call of a function import: {@code Name(P1=v1,P2=v2)}. Parameter values go in as given (string literals
 * quoted by the caller), in the order they were added; a null value is the literal {@code null}.
 */
public class FunctionImportClientQuery extends AbstractClientQuery {

    private final String functionName;
    private final Map<String, String> functionParameters;

    private FunctionImportClientQuery(Builder builder) {
        super(builder.entityType);
        functionName = builder.functionName;
        functionParameters = builder.functionParameters;
    }

    @Override
    public String getQuery() {
        return functionParameters.entrySet().stream()
                .map(parameter -> parameter.getKey() + "=" + parameter.getValue())
                .collect(Collectors.joining(",", functionName + "(", ")"));
    }

    @Override
    public String getEdmEntityName() {
        return functionName;
    }

    /**
     * {@link FunctionImportClientQuery} builder.
     */
    public static class Builder {
        private Class<?> entityType;
        private String functionName;
        private final Map<String, String> functionParameters = new LinkedHashMap<>();

        public Builder withEntityType(Class<?> clazz) {
            this.entityType = clazz;
            return this;
        }

        public Builder withFunctionName(String name) {
            this.functionName = name;
            return this;
        }

        public Builder withFunctionParameter(String name, String value) {
            functionParameters.put(name, value);
            return this;
        }

        public FunctionImportClientQuery build() {
            return new FunctionImportClientQuery(this);
        }
    }
}

/*
 * Holds one action-import call: the action name, which serves as both the relative query and the
 * EDM name, the return type the result maps to, and ordered JSON-literal parameters.
 * ODataClientImpl POSTs to the name and turns the parameters into a JSON object body. Equality
 * adds the parameters to the base comparison, so calls that differ only in arguments are distinct.
 */
package com.jaldeza.odata.client;

import com.jaldeza.odata.client.api.ODataActionClientQuery;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Call of an action import: a POST to {@code Name} whose body holds the parameters. Each parameter value
 * is a JSON literal (a string value with its double quotes).
 */
public class ActionImportClientQuery extends AbstractClientQuery implements ODataActionClientQuery {

    private final String actionName;
    private final Map<String, String> actionParameters;

    private ActionImportClientQuery(Builder builder) {
        // A null return type fails here with IllegalArgumentException, so withReturnType must be
        // called before build.
        super(builder.returnType);
        actionName = builder.actionName;
        actionParameters = Collections.unmodifiableMap(builder.actionParameters);
    }

    @Override
    public String getQuery() {
        return actionName;
    }

    @Override
    public String getEdmEntityName() {
        return actionName;
    }

    @Override
    public Map<String, String> getActionParameters() {
        return actionParameters;
    }

    @Override
    public boolean equals(Object o) {
        // The cast cannot fail: super.equals already returned false unless o is of exactly this
        // class.
        return super.equals(o) && actionParameters.equals(((ActionImportClientQuery) o).actionParameters);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + actionParameters.hashCode();
    }

    /**
     * {@link ActionImportClientQuery} builder.
     */
    public static class Builder {
        private Class<?> returnType;
        private String actionName;
        /**
         * Insertion order is kept and becomes the field order of the request body; repeating a
         * name overwrites its value.
         */
        private final Map<String, String> actionParameters = new LinkedHashMap<>();

        public Builder withReturnType(Class<?> clazz) {
            this.returnType = clazz;
            return this;
        }

        public Builder withActionName(String name) {
            this.actionName = name;
            return this;
        }

        public Builder withActionParameter(String name, String jsonValue) {
            actionParameters.put(name, jsonValue);
            return this;
        }

        public ActionImportClientQuery build() {
            return new ActionImportClientQuery(this);
        }
    }
}

/*
 * Holds string constants shared by the OData model classes: the namespace their types are
 * registered under and two query parameter names.
 */
package com.jaldeza.context.odata;

/**
 * Constants Helper
 */
public final class Constants {

    private Constants() {
    }

    /**
     * OData constants
     */
    public static final class OData {

        public static final String ODATA_CONTEXT_NAMESPACE = "ODataContextualDelivery";

        public static final String QUERY_PARAM_EXPRESSION_TYPE = "Type";

        public static final String QUERY_PARAM_EXPRESSION = "Expression";

        private OData() {
        }
    }
}

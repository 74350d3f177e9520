package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.utils.AttributeOperations;

/**
 * Holds an attribute set from the query xml.
 */
public class QueryAttribute {
    private String fieldName;

    private String value;

    AttributeOperations operations;

    private boolean isMultiValue;

    private boolean negate;

    QueryAttribute(String fieldName, String value, AttributeOperations operations, boolean negate,
                   boolean isMultiValue) {
        this.fieldName = fieldName;
        this.value = value;
        this.operations = operations;
        this.negate = negate;
        this.isMultiValue = isMultiValue;
    }

    protected String getValue() {
        return value;
    }

    protected AttributeOperations getOperations() {
        return operations;
    }

    protected boolean isMultiValue() {
        return isMultiValue;
    }

    public String getFieldName() {
        return fieldName;

    }

    /**
     * Determines whether the value is an encoded representation of a value in the format provided by Content Delivery
     * when executing 'greater than' and/or 'less than' queries.
     *
     * @param name  name of the meta-field to use for the range query.
     * @param value possibly encoded representation
     * @return true if this appears to contain encoded String representation of a value in the format provided by
     *         Content Delivery when executing 'greater than' and/or 'less than' queries.
     */
    protected static boolean isRangeValue(String name, String value) {
        // A null value never counts as a range value. The name must not be null.
        if (value == null) {
            return false;
        }
        name = name.toLowerCase();
        value = value.toLowerCase();

        // These Java literals are the six characters backslash, u, 0, 0, 3, c. They are not the
        // '<' character.
        String lessThanEntity = "\\u003c";
        String greaterThanEntity = "\\u003e";

        // The value must mention the field and contain an escaped less than or greater than sign
        return value.contains(name) && (value.contains(lessThanEntity) || value.contains(greaterThanEntity));

    }

    /**
     * URL Encodes, so that it can pass into the URLDecoder.decode() method.
     *
     * @param value encoded representation of meta-field value in the format provided by Content Delivery when executing
     *              'greater than' and/or 'less than' queries.
     * @return encoded representation of meta-field value in the format provided by Content Delivery when executing
     *         'greater than' and/or 'less than' queries, re-encoded to support decoding by URLDecoder.
     */
    protected static String convertToUrlEncodedValue(String value) {
        String urlEncodedLessThanEntity = "%3C";
        String urlEncodedGreaterThanEntity = "%3E";
        String unicodeEncodedLessThanEntity = "\\u003C";
        String unicodeEncodedGreaterThanEntity = "\\u003E";

        value = value.replace(unicodeEncodedLessThanEntity, urlEncodedLessThanEntity)
                .replace(unicodeEncodedGreaterThanEntity, urlEncodedGreaterThanEntity);

        return value;
    }
}

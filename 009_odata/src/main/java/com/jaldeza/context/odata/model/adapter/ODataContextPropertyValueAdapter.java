package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.odata.model.ODataContextPropertyValue;

import java.io.Serializable;

/**
 * Wraps an {@link ODataContextPropertyValue} and exposes its typed value.
 */
public class ODataContextPropertyValueAdapter implements Serializable {
    private ODataContextPropertyValue propertyValue;

    public ODataContextPropertyValueAdapter(ODataContextPropertyValue propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * Returns the value based on the type. Unknown types are interpreted as a string.
     *
     * @return the value matching the value type
     */
    public Object getValue() {
        // A null type makes the enum switch throw NullPointerException. Only the value getter that
        // matches the declared type is read.
        switch (propertyValue.getType()) {
            case STRING: {
                return propertyValue.getStringValue();
            }
            case INTEGER: {
                return propertyValue.getIntegerValue();
            }
            case BOOLEAN: {
                return propertyValue.getBooleanValue();
            }
            case VERSION: {
                return propertyValue.getVersionValue();
            }
            case SET: {
                return propertyValue.getSetValue();
            }
            case PATH: {
                return propertyValue.getPathValue();
            }
            case FLOAT: {
                return propertyValue.getFloatValue();
            }
        }
        // Reached for any type constant not listed above, which is then read as its string value.
        return propertyValue.getStringValue();
    }
}

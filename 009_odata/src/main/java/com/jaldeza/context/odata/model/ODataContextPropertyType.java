/*
 * Lists the property types exposed over OData and converts them to and from the API
 * ContextPropertyType by matching constant names.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public enum ODataContextPropertyType {

    PATH, BOOLEAN, INTEGER, FLOAT, SET, STRING, VERSION;

    /**
     * Searches the seven constants linearly by name, so BOOLEAN maps to BOOLEAN. A name with no
     * match throws IllegalArgumentException, and a null type throws NullPointerException at
     * type.name().
     */
    public static ODataContextPropertyType valueOfContextPropertyType(ContextPropertyType type) {
        for (ODataContextPropertyType propertyTypeDto : ODataContextPropertyType.values()) {
            if (propertyTypeDto.name().equals(type.name())) {
                return propertyTypeDto;
            }
        }
        throw new IllegalArgumentException("Wrong argument ContextPropertyType '" + type + "' is not supported.");
    }

    /**
     * Performs the reverse lookup by name. It throws IllegalArgumentException when the API enum
     * has no constant with this constant's name.
     */
    public ContextPropertyType toContextPropertyType() {
        for (ContextPropertyType propertyType : ContextPropertyType.values()) {
            if (this.name().equals(propertyType.name())) {
                return propertyType;
            }
        }
        throw new IllegalArgumentException("There is no such supported ContextPropertyType '" + this + "'.");
    }
}

/*
 * Represents a single context property for OData as its converted value, together with the aspect
 * name and local property name split out of the property's qualified name.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.ContextProperty;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataContextProperty implements Serializable {

    @EdmProperty
    private ODataContextPropertyValue propertyValue;

    @EdmProperty
    private String aspectName;

    @EdmProperty
    private String propertyName;

    public ODataContextPropertyValue getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(ODataContextPropertyValue propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getAspectName() {
        return aspectName;
    }

    public void setAspectName(String aspectName) {
        this.aspectName = aspectName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * The value is converted by ODataContextPropertyValue.valueOf using the given type, which the
     * caller supplies separately. ODataAspect.valueOf takes that type from the aspect definition
     * entry with the same key. Both name parts come from property.getName().
     */
    public static ODataContextProperty valueOf(ContextProperty property, ContextPropertyType type) {
        ODataContextProperty contextProperty = new ODataContextProperty();
        contextProperty.setPropertyValue(ODataContextPropertyValue.valueOf(property.getValue(), type));
        contextProperty.setAspectName(property.getName().getAspectName());
        contextProperty.setPropertyName(property.getName().getLocalPropertyName());
        return contextProperty;
    }

}

/*
 * Carries one context property value over OData as a complex type: a type tag plus one typed slot
 * per kind of value, the others left null. valueOf builds it from an engine value and its
 * ContextPropertyType, mapping the type to ODataContextPropertyType and filling only the slot that
 * matches; the setters let the OData layer fill it field by field. A reader must check the type
 * first to know which getter holds the value.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.types.ContextSegmentPath;
import com.jaldeza.context.api.types.Version;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A typed context property value: the type, and the value in the one slot that this type uses.
 */
@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataContextPropertyValue implements Serializable {
    private static final long serialVersionUID = -3380536180398221655L;

    /**
     * Tag naming the slot below that holds the value; valueOf sets it even when the value is null.
     */
    @EdmProperty
    private ODataContextPropertyType type;

    @EdmProperty
    private String stringValue;

    @EdmProperty
    private Integer integerValue;

    @EdmProperty
    private Boolean booleanValue;

    @EdmProperty
    private Float floatValue;

    @EdmProperty
    private ODataVersion versionValue;

    /**
     * Set members are kept as strings; valueOf converts each with String.valueOf in the order the
     * source collection iterates.
     */
    @EdmProperty
    private Set<String> setValue;

    @EdmProperty
    private ODataContextSegmentPath pathValue;

    public ODataContextPropertyValue() {
    }

    public ODataContextPropertyType getType() {
        return type;
    }

    public void setType(ODataContextPropertyType type) {
        this.type = type;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public void setIntegerValue(Integer integerValue) {
        this.integerValue = integerValue;
    }

    public Boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(Boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Float getFloatValue() {
        return floatValue;
    }

    public void setFloatValue(Float floatValue) {
        this.floatValue = floatValue;
    }

    public ODataVersion getVersionValue() {
        return versionValue;
    }

    public void setVersionValue(ODataVersion versionValue) {
        this.versionValue = versionValue;
    }

    public Set<String> getSetValue() {
        return setValue;
    }

    public void setSetValue(Set<String> setValue) {
        this.setValue = setValue;
    }

    public ODataContextSegmentPath getPathValue() {
        return pathValue;
    }

    public void setPathValue(ODataContextSegmentPath pathValue) {
        this.pathValue = pathValue;
    }

    /**
     * Puts an engine value in the slot of its type: numbers as Integer or Float, a version by its name,
     * a set as the text of its members, a path by its key and segments. A null value fills no slot.
     */
    public static ODataContextPropertyValue valueOf(Object value, ContextPropertyType type) {
        ODataContextPropertyValue propertyValue = new ODataContextPropertyValue();
        propertyValue.setType(ODataContextPropertyType.valueOfContextPropertyType(type));
        // A null value leaves every slot null, so only the type tag tells the reader what kind of
        // value was absent.
        if (value == null) {
            return propertyValue;
        }
        switch (type) {
            case INTEGER:
                // INTEGER and FLOAT accept any Number; intValue drops a fraction, so a Double 2.7
                // becomes 2, and a value that is not a Number throws ClassCastException.
                propertyValue.setIntegerValue(((Number) value).intValue());
                break;
            case FLOAT:
                propertyValue.setFloatValue(((Number) value).floatValue());
                break;
            case BOOLEAN:
                propertyValue.setBooleanValue((Boolean) value);
                break;
            case VERSION:
                // A Version is passed on by its name so ODataVersion parses it again; any other
                // object, such as the String "16.5", goes to coerce as it is.
                propertyValue.setVersionValue(new ODataVersion().coerce(
                        value instanceof Version ? ((Version) value).getName() : value));
                break;
            case SET:
                // LinkedHashSet keeps the source order and drops members whose text is equal, so a
                // list [1, "1"] becomes {"1"}.
                Set<String> members = new LinkedHashSet<>();
                for (Object member : (Collection<?>) value) {
                    members.add(String.valueOf(member));
                }
                propertyValue.setSetValue(members);
                break;
            case PATH:
                ContextSegmentPath path = (ContextSegmentPath) value;
                propertyValue.setPathValue(new ODataContextSegmentPath(path.getKey(), path.getSegments()));
                break;
            // Every other type falls back to the value's toString text in stringValue.
            default:
                propertyValue.setStringValue(value.toString());
        }
        return propertyValue;
    }
}

package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * This class represents Attribute Type entity.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class AttributeType implements Serializable {

    /**
     * Each field's OData property name comes from its annotation, not from the Java name, so
     * renaming a field leaves the wire format unchanged.
     */
    @EdmProperty(name = "Value")
    private String value;

    /**
     * Name is the only property in this type declared non-nullable.
     */
    @EdmProperty(name = "Name", nullable = false)
    private String name;

    /**
     * Serialized as BaseType even though the field and its accessors spell it basetype.
     */
    @EdmProperty(name = "BaseType")
    private String basetype;

    @EdmProperty(name = "Type")
    private String type;

    /**
     * Held as a String; this class does no parsing or conversion of it.
     */
    @EdmProperty(name = "Differs")
    private String differs;

    /**
     * Get value
     *
     * @return Attribute value
     */
    public String getValue() {
        return value;
    }

    /**
     * Set value
     *
     * @param value Attribute value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Get name
     *
     * @return Attribute name
     */
    public String getName() {
        return name;
    }

    /**
     * Set name
     *
     * @param name Attribute name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get baseType
     *
     * @return Attribute base type
     */
    public String getBasetype() {
        return basetype;
    }

    /**
     * Set baseType
     *
     * @param basetype Attribute base type
     */
    public void setBasetype(String basetype) {
        this.basetype = basetype;
    }

    /**
     * Get type
     *
     * @return Attribute type
     */
    public String getType() {
        return type;
    }

    /**
     * Set type
     *
     * @param type Attribute type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Get differs attribute
     *
     * @return Attribute differs value
     */
    public String getDiffers() {
        return differs;
    }

    /**
     * Set differs
     *
     * @param differs Attribute differs value
     */
    public void setDiffers(String differs) {
        this.differs = differs;
    }
}

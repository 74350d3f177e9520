package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;simpleContent>
 * *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 * *       &lt;attribute name="name" use="required">
 * *         &lt;simpleType>
 * *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 * *             &lt;minLength value="1"/>
 * *           &lt;/restriction>
 * *         &lt;/simpleType>
 * *       &lt;/attribute>
 * *       &lt;attribute name="basetype" use="required" type="{}attributeTypeFormat" />
 * *       &lt;attribute name="reverse" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * *       &lt;attribute name="skey" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="selection-criteria" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="ref-universe" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *     &lt;/extension>
 * *   &lt;/simpleContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "field")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
public class Field {

    // Text content of the element. Because of @XmlValue, this type can carry attributes but no
    // child elements.
    @XmlValue
    protected String value;
    @XmlAttribute(required = true)
    protected String name;
    // Required in the schema, but nothing here rejects null. A null basetype is simply left out
    // when marshalling.
    @XmlAttribute(required = true)
    protected AttributeTypeFormat basetype;
    // Kept as Boolean so an absent attribute stays null and is not written back. isReverse maps
    // the null to false.
    @XmlAttribute
    protected Boolean reverse;
    @XmlAttribute
    protected String skey;
    // The XML name is hyphenated and differs from the field name. Renaming the field is harmless,
    // but changing name= breaks the binding.
    @XmlAttribute(name = "selection-criteria")
    protected String selectionCriteria;
    @XmlAttribute(name = "ref-universe")
    protected String refUniverse;
    @XmlAttribute
    protected String type;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the basetype property.
     */
    public AttributeTypeFormat getBasetype() {
        return basetype;
    }

    /**
     * Sets the value of the basetype property.
     */
    public void setBasetype(AttributeTypeFormat value) {
        this.basetype = value;
    }

    /**
     * Gets the value of the reverse property.
     */
    public boolean isReverse() {
        // An absent attribute reads as false, so through this getter an absent value and an
        // explicit false look the same.
        if (reverse == null) {
            return false;
        } else {
            return reverse;
        }
    }

    /**
     * Sets the value of the reverse property.
     */
    public void setReverse(Boolean value) {
        this.reverse = value;
    }

    /**
     * Gets the value of the skey property.
     */
    public String getSkey() {
        return skey;
    }

    /**
     * Sets the value of the skey property.
     */
    public void setSkey(String value) {
        this.skey = value;
    }

    /**
     * Gets the value of the selectionCriteria property.
     */
    public String getSelectionCriteria() {
        return selectionCriteria;
    }

    /**
     * Sets the value of the selectionCriteria property.
     */
    public void setSelectionCriteria(String value) {
        this.selectionCriteria = value;
    }

    /**
     * Gets the value of the refUniverse property.
     */
    public String getRefUniverse() {
        return refUniverse;
    }

    /**
     * Sets the value of the refUniverse property.
     */
    public void setRefUniverse(String value) {
        this.refUniverse = value;
    }

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        // Never returns null: an absent type, or setType(null), reads back as the empty string.
        if (type == null) {
            return "";
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

}

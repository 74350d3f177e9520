package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access means JAXB reads and writes the fields directly. An unannotated or unnamed mapping
 * takes its XML name from the field, so renaming a field can rename the XML attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
@XmlRootElement(name = "name")
public class Name {
    // Holds the element's text content. Because of @XmlValue, JAXB allows only attributes, no
    // child elements, on this class.
    @XmlValue
    protected String value;
    @XmlAttribute
    protected String type;
    // This maps the XML attribute named "value", which is separate from the text content held in
    // the value field.
    @XmlAttribute(name = "value")
    protected String nonMlValue;
    @XmlAttribute(name = "attribute-type")
    protected String attributeType;

    /**
     * Gets the value of the value property.
     * @return possible object is {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * @param value allowed object is {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     * @return possible object is {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * @param value allowed object is {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the nonMlValue property.
     * @return possible object is {@link String }
     */
    public String getNonMlValue() {
        return nonMlValue;
    }

    /**
     * Sets the value of the nonMlValue property.
     * @param value allowed object is {@link String }
     */
    public void setNonMlValue(String value) {
        this.nonMlValue = value;
    }

    /**
     * Gets the value of the attributeType property.
     * @return possible object is {@link String }
     */
    public String getAttributeType() {
        return attributeType;
    }

    /**
     * Sets the value of the attributeType property.
     * @param value allowed object is {@link String }
     */
    public void setAttributeType(String value) {
        this.attributeType = value;
    }
}

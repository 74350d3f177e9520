package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for operand complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="operand">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="type" type="{http://www.fredhopper.com/schema/fas/campaign/1.0}operandType" default="static" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "operand", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"value"})
public class Operand
        implements Serializable
{

    // With @XmlValue, the string becomes the element's text content. A class using it may add
    // attributes but no child elements, or the JAXB context fails to build.
    @XmlValue
    protected String value;
    // Null means the attribute was absent, and nothing is written on output. getType reads null as
    // STATIC, so absent and explicit static look the same.
    @XmlAttribute
    protected OperandType type;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link OperandType }
     *
     */
    public OperandType getType() {
        // STATIC matches the schema default for the type attribute.
        if (type == null) {
            return OperandType.STATIC;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link OperandType }
     *
     */
    public void setType(OperandType value) {
        this.type = value;
    }

}

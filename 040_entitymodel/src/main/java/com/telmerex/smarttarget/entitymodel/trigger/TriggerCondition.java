package com.telmerex.smarttarget.entitymodel.trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for TriggerCondition complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerCondition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="operand" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="operation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="invert" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerCondition", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", propOrder = {
    "operands"
})
public class TriggerCondition
    implements Serializable
{

    // Operands are optional and repeatable; the field stays null until unmarshalled or first read
    // through getOperands.
    @XmlElement(name = "operand", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
    protected List<String> operands;
    // Operation is kept as a free string; nothing here checks its value.
    @XmlAttribute
    protected String operation;
    // Boxed so that an absent attribute can be told apart from an explicit false.
    @XmlAttribute
    protected Boolean invert;
    // A list bound to an attribute is written as whitespace-separated tokens. A flag that contains
    // whitespace therefore comes back as several flags after a round trip.
    @XmlAttribute
    protected List<String> flags;

    /**
     * Gets the value of the operands property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operands property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperands().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     * @return
     *     The value of the operands property.
     */
    public List<String> getOperands() {
        // The list is created lazily so callers never get null; changes to it change this object.
        if (operands == null) {
            operands = new ArrayList<String>();
        }
        return this.operands;
    }

    /**
     * Gets the value of the operation property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOperation() {
        return operation;
    }

    /**
     * Sets the value of the operation property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOperation(String value) {
        this.operation = value;
    }

    /**
     * Gets the value of the invert property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isInvert() {
        // An absent invert reads false, but the field stays null and the attribute is left out on
        // marshalling.
        if (invert == null) {
            return false;
        } else {
            return invert;
        }
    }

    /**
     * Sets the value of the invert property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setInvert(Boolean value) {
        // Null brings back the false default; Boolean.FALSE is written out explicitly.
        this.invert = value;
    }


    /**
     * @return the flags
     */
    public List<String> getFlags() {
        // The list is created lazily, like operands; callers change the flags through this live
        // list.
        if (this.flags == null) {
            this.flags = new ArrayList<String>();
        }

        return flags;
    }

}

package com.telmerex.smarttarget.entitymodel.trigger;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for TriggerElement complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="condition"/>
 *       &lt;/sequence>
 *       &lt;attribute name="trigger" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerElement", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", propOrder = {
    "condition"
})
public class TriggerElement
    implements Serializable
{

    // The schema requires this element, but nothing here enforces it.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", required = true)
    protected TriggerCondition condition;
    // Bound to the attribute "trigger" in no namespace; required by the schema but unchecked here.
    @XmlAttribute(required = true)
    protected String trigger;

    /**
     * Gets the value of the condition property.
     *
     * @return
     *     possible object is
     *     {@link TriggerCondition }
     *
     */
    public TriggerCondition getCondition() {
        // There is no lazy default; this returns null when the element was absent.
        return condition;
    }

    /**
     * Sets the value of the condition property.
     *
     * @param value
     *     allowed object is
     *     {@link TriggerCondition }
     *
     */
    public void setCondition(TriggerCondition value) {
        this.condition = value;
    }

    /**
     * Gets the value of the trigger property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTrigger() {
        // Returns null when the attribute was absent.
        return trigger;
    }

    /**
     * Sets the value of the trigger property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTrigger(String value) {
        this.trigger = value;
    }

}

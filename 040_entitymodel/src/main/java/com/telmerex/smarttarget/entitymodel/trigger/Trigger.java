package com.telmerex.smarttarget.entitymodel.trigger;

import com.telmerex.smarttarget.entitymodel.NamedSetting;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for Trigger complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="Trigger">
 *   &lt;complexContent>
 *     &lt;extension base="NamedSetting">
 *       &lt;sequence>
 *         &lt;element ref="aggregation" minOccurs="0"/>
 *         &lt;element ref="element" minOccurs="0"/>
 *         &lt;element ref="comment" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Trigger", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", propOrder = {
    "aggregation",
    "element",
    "comment"
})
@XmlRootElement(name = "trigger", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
public class Trigger
    extends NamedSetting
    implements Serializable
{

    // Field access means JAXB reads and writes these fields directly, so logic added to the
    // getters or setters does not run during binding. Each element is optional and may be null
    // after unmarshalling. Elements are written in propOrder: aggregation, element, comment.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
    protected TriggerAggregation aggregation;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
    protected TriggerElement element;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
    protected String comment;

    /**
     * Gets the value of the aggregation property.
     *
     * @return
     *     possible object is
     * {@link TriggerAggregation }
     */
    public TriggerAggregation getAggregation() {
        // There is no default; this returns null when the element was absent.
        return aggregation;
    }

    /**
     * Sets the value of the aggregation property.
     *
     * @param value
     *     allowed object is
     * {@link TriggerAggregation }
     */
    public void setAggregation(TriggerAggregation value) {
        // Null clears the element, and it is then left out on marshalling.
        this.aggregation = value;
    }

    /**
     * Gets the value of the element property.
     *
     * @return
     *     possible object is
     * {@link TriggerElement }
     */
    public TriggerElement getElement() {
        return element;
    }

    /**
     * Sets the value of the element property.
     *
     * @param value
     *     allowed object is
     * {@link TriggerElement }
     */
    public void setElement(TriggerElement value) {
        // Null clears the element, and it is then left out on marshalling.
        this.element = value;
    }

    /**
     * Gets the value of the comment property.
     *
     * @return
     *     possible object is
     * {@link String }
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     *
     * @param value
     *     allowed object is
     * {@link String }
     */
    public void setComment(String value) {
        // Null clears the comment, and it is then left out on marshalling.
        this.comment = value;
    }

}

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
 * Java class for TriggerAggregation complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerAggregation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="trigger" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="type" type="AggregationType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerAggregation", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", propOrder = {
    "triggers"
})
public class TriggerAggregation
    implements Serializable
{

    // Each entry is written as a "trigger" element. The schema needs at least one, but nothing
    // here checks that.
    @XmlElement(name = "trigger", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", required = true)
    protected List<Trigger> triggers;
    // The attribute has no namespace and is null whenever it is absent from the XML.
    @XmlAttribute
    protected AggregationType type;

    /**
     * Gets the value of the triggers property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the triggers property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTriggers().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Trigger }
     *
     *
     */
    public List<Trigger> getTriggers() {
        // The list is created lazily so callers never get null. An empty list marshals to no
        // trigger elements.
        if (triggers == null) {
            triggers = new ArrayList<Trigger>();
        }
        return this.triggers;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     * {@link AggregationType }
     */
    public AggregationType getType() {
        // An absent type reads as AND, but the field stays null, so marshalling leaves the
        // attribute out instead of writing AND.
        if (type == null) {
            return AggregationType.AND;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     * {@link AggregationType }
     */
    public void setType(AggregationType value) {
        // Passing null brings back the AND default on read.
        this.type = value;
    }

}

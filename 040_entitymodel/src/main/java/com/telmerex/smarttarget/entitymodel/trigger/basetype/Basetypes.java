package com.telmerex.smarttarget.entitymodel.trigger.basetype;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element
 *
 * <p>Java class for TriggerBasetypeList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerBasetypeList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="basetype" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerBasetypeList", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0", propOrder = {
    "basetypes"
})
@XmlRootElement(name = "basetypes", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0")
public class Basetypes
    implements Serializable
{

    // This uses the basetype namespace, not the trigger namespace, so basetype and trigger
    // documents do not mix. Each entry is written as "basetype".
    @XmlElement(name = "basetype", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0", required = true)
    protected List<TriggerBasetype> basetypes;

    /**
     * Gets the value of the basetypes property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the basetypes property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBasetypes().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TriggerBasetype }
     *
     *
     */
    public List<TriggerBasetype> getBasetypes() {
        // The list is created lazily so callers never get null; the schema's minimum of one is not
        // checked.
        if (basetypes == null) {
            basetypes = new ArrayList<TriggerBasetype>();
        }
        return this.basetypes;
    }

}

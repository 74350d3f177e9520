package com.telmerex.smarttarget.entitymodel.trigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for ListTriggers complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ListTriggers">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="trigger" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListTriggers", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", propOrder = {
    "triggers"
})
@XmlRootElement(name = "triggers", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
public class Triggers
    implements Serializable
{

    // The class is bound to the ListTriggers type, but the root element is "triggers" and each
    // child is written as "trigger". The schema needs at least one child; nothing here checks
    // that.
    @XmlElement(name = "trigger", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0", required = true)
    protected List<Trigger> triggers;

    /**
     * Gets the value of the triggers property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the triggers property.
     *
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
     * @return
     *     The value of the triggers property.
     */
    public List<Trigger> getTriggers() {
        // The list is created lazily so callers never get null. An empty list marshals as a root
        // with no children.
        if (triggers == null) {
            triggers = new ArrayList<Trigger>();
        }
        return this.triggers;
    }

}

package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fixedItemFilter complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * 
 * <pre>
 * &lt;complexType name="fixedItemFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}trigger-type" minOccurs="0"/>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}item" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="blacklist" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fixedItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"triggerType", "items"})
public class FixedItemFilter
        extends ItemFilter
        implements Serializable {

    // Fields are written in propOrder order, so trigger-type comes before any item element.
    // Renaming a field without updating propOrder stops the JAXB context from building.
    @XmlElement(name = "trigger-type", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected TriggerTypeRef triggerType;
    @XmlElement(name = "item", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected List<String> items;
    // This is held as a Boolean so an absent attribute stays null and is not written on output.
    // isBlacklist reports null as false, which is the schema default.
    @XmlAttribute
    protected Boolean blacklist;

    /**
     * Gets the triggerType.
     *
     * @return an object of {@link TriggerTypeRef} (optional, defaults to {@code null}).
     */
    public TriggerTypeRef getTriggerType() {
        return triggerType;
    }

    /**
     * Sets the triggerType.
     *
     * @param value an object of {@link TriggerTypeRef}.
     */
    public void setTriggerType(TriggerTypeRef value) {
        this.triggerType = value;
    }

    /**
     * Gets the value of the items property.
     * <p/>
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the items property.
     * <p/>
     * <p>For example, to add a new item, do as follows:
     * <p/>
     * <pre>
     *     getItems().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getItems() {
        // The list is created on first access, so callers never get null, even when no item
        // element was read. An empty list marshals to no item elements.
        if (items == null) {
            items = new ArrayList<String>();
        }
        return this.items;
    }

    /**
     * Gets the blacklist.
     *
     * @return true when it's a blacklisted filter.
     */
    public boolean isBlacklist() {
        // Null means the attribute was absent. That reads as false, so absent and explicit false
        // look the same to callers.
        if (blacklist == null) {
            return false;
        }
        return blacklist;
    }

    /**
     * Sets the blacklist.
     *
     * @param value either true when it's a blacklisted filter;
     */
    public void setBlacklist(Boolean value) {
        // Passing null removes the attribute on output instead of writing false.
        this.blacklist = value;
    }
}

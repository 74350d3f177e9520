package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes every item element before the error element. Renaming either field requires the
 * same change in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "item",
    "error"
})
@XmlRootElement(name = "order")
public class Order {
    protected List<String> item;
    protected String error;

    /**
     * Gets the value of the item property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the item
     * property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getItem().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     */
    public List<String> getItem() {
        // The list is created lazily, so this never returns null and an order with no items gives
        // an empty list. Callers and JAXB add to this same list.
        if (item == null) {
            item = new ArrayList<String>();
        }
        return this.item;
    }

    /**
     * Gets the value of the error property.
     * @return possible object is {@link String }
     */
    public String getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * @param value allowed object is {@link String }
     */
    public void setError(String value) {
        this.error = value;
    }
}

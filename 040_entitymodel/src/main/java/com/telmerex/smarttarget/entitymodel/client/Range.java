package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code range} XML element: a list of value sets and a required invert flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "valueSet"
})
@XmlRootElement(name = "range")
public class Range {

    // In a generated schema this means at least one value-set. The class itself accepts an empty
    // list and writes nothing for it.
    @XmlElement(name = "value-set", required = true)
    protected List<ValueSet> valueSet;
    // A primitive boolean: an absent invert attribute unmarshals as false, and marshalling always
    // writes the attribute.
    @XmlAttribute(required = true)
    protected boolean invert;

    /**
     * Gets the value of the valueSet property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the valueSet property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValueSet().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ValueSet }
     *
     */
    public List<ValueSet> getValueSet() {
        // The list is created on first access, so it is never null for callers; changes to it
        // change this object.
        if (valueSet == null) {
            valueSet = new ArrayList<ValueSet>();
        }
        return this.valueSet;
    }

    /**
     * Gets the value of the invert property.
     * 
     */
    public boolean isInvert() {
        return invert;
    }

    /**
     * Sets the value of the invert property.
     * 
     */
    public void setInvert(boolean value) {
        this.invert = value;
    }

}

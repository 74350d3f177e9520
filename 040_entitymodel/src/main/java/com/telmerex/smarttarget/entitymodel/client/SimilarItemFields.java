package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code similar-item-fields} XML element: a list of attributes and a
 * required location parameter prefix.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "attribute"
})
@XmlRootElement(name = "similar-item-fields")
public class SimilarItemFields {

    // With no annotation, each entry becomes a child element named attribute. These are elements,
    // not XML attributes.
    protected List<AttributeExtended> attribute;
    // A real XML attribute, required in the schema; without validation an absent one leaves this
    // null.
    @XmlAttribute(name = "location-param-prefix", required = true)
    protected String locationParamPrefix;

    /**
     * Gets the value of the attribute property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeExtended }
     *
     */
    public List<AttributeExtended> getAttribute() {
        // The list is created on first access and returned live; an empty list writes no attribute
        // elements.
        if (attribute == null) {
            attribute = new ArrayList<AttributeExtended>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the locationParamPrefix property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getLocationParamPrefix() {
        return locationParamPrefix;
    }

    /**
     * Sets the value of the locationParamPrefix property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setLocationParamPrefix(String value) {
        this.locationParamPrefix = value;
    }

}

package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Element to add one or more custom personalization fields to promotion requests.
 * <p/>
 * <p>Java class for customFieldList complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="customFieldList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="custom-field" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}customField" maxOccurs="unbounded" minOccurs="0" />
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customFieldList", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "customFields"
})
@XmlRootElement(name = "custom-fields", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class CustomFields implements Serializable {

    // Each entry is written as a custom-field element inside the custom-fields root, in list
    // order. An empty list writes an empty root element.
    @XmlElement(name = "custom-field", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<CustomField> customFields;

    /**
     * Gets the value of the customFields property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customFields property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getCustomFields().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomField }
     */
    public List<CustomField> getCustomFields() {
        // Created on first access, so a custom-fields element with no children yields an empty
        // list, not null. Without a setter, all changes go through this live list.
        if (customFields == null) {
            customFields = new ArrayList<>();
        }
        return this.customFields;
    }
}

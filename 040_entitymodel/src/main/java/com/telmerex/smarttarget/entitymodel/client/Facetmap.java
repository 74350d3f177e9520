package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 									This XML file is generated for every search query executed on FAS 
 * 								
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element ref="{}filter" maxOccurs="unbounded" minOccurs="0"/>
 * *       &lt;/sequence>
 * *       &lt;attribute name="universe" use="required">
 * *         &lt;simpleType>
 * *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 * *             &lt;minLength value="1"/>
 * *           &lt;/restriction>
 * *         &lt;/simpleType>
 * *       &lt;/attribute>
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "facetmap")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "filter"
})
public class Facetmap {

    // There is no @XmlElement here, so with FIELD access this binds to zero or more repeated
    // "filter" elements. It stays null until it is unmarshalled or first read through getFilter.
    protected List<Filter> filter;
    // Required attribute, and the schema wants at least one character. The setter checks neither,
    // so null or empty is kept and written as given.
    @XmlAttribute(required = true)
    protected String universe;

    /**
     * Gets the value of the filter property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the filter property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilter().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Filter }
     * * 
     * *
     */
    public List<Filter> getFilter() {
        // Created on first read so callers never get null. The returned list is the field itself,
        // so additions are marshalled with this object.
        if (filter == null) {
            filter = new ArrayList<Filter>();
        }
        return this.filter;
    }

    /**
     * Gets the value of the universe property.
     */
    public String getUniverse() {
        return universe;
    }

    /**
     * Sets the value of the universe property.
     */
    public void setUniverse(String value) {
        this.universe = value;
    }

}

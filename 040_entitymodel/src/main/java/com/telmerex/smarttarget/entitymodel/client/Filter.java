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
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element ref="{}filtersection" maxOccurs="unbounded" minOccurs="0"/>
 * *         &lt;element name="url-params-base" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 * *         &lt;element name="custom-fields" type="{}custom-fields" minOccurs="0"/>
 * *         &lt;element ref="{}link" minOccurs="0"/>
 * *       &lt;/sequence>
 * *       &lt;attribute name="on" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * *       &lt;attribute name="facetid" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="basetype" type="{}attributeTypeFormat" />
 * *       &lt;attribute name="show_number_values" type="{http://www.w3.org/2001/XMLSchema}integer" />
 * *       &lt;attribute name="selected" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="display-hint" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "filter")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "title",
    "filtersection",
    "urlParamsBase",
    "customFields",
    "link"
})
public class Filter {

    // Required and first in the sequence. propOrder fixes the marshalled order (title,
    // filtersection, url-params-base, custom-fields, link), and every field name listed there must
    // exist.
    @XmlElement(required = true)
    protected String title;
    // Zero or more filtersection elements. This is null until it is unmarshalled or first read
    // through getFiltersection.
    protected List<Filtersection> filtersection;
    @XmlElement(name = "url-params-base")
    protected String urlParamsBase;
    @XmlElement(name = "custom-fields")
    protected CustomFields customFields;
    protected Link link;
    // Held as the raw attribute text, so no boolean parsing happens on read or write. The setter
    // accepts any string.
    @XmlAttribute(required = true)
    protected String on;
    @XmlAttribute
    protected String facetid;
    @XmlAttribute
    protected AttributeTypeFormat basetype;
    // Integer rather than int, so an absent attribute reads as null instead of 0.
    @XmlAttribute(name = "show_number_values")
    protected Integer showNumberValues;
    // Unlike Locale, the getter for this field gives no default, so an absent attribute stays
    // null.
    @XmlAttribute
    protected Boolean selected;
    @XmlAttribute
    protected String type;
    // A List bound to an attribute is read and written as one whitespace-separated value. For
    // example, display-hint="a b" gives ["a", "b"], so a hint containing a space comes back split
    // in two.
    @XmlAttribute(name = "display-hint")
    protected List<String> displayHint;

    /**
     * Gets the value of the title property.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the filtersection property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the filtersection property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFiltersection().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Filtersection }
     * * 
     * *
     */
    public List<Filtersection> getFiltersection() {
        // Created on first read so callers never get null. Changes to the returned list go
        // straight into this object.
        if (filtersection == null) {
            filtersection = new ArrayList<Filtersection>();
        }
        return this.filtersection;
    }

    /**
     * Gets the value of the urlParamsBase property.
     */
    public String getUrlParamsBase() {
        return urlParamsBase;
    }

    /**
     * Sets the value of the urlParamsBase property.
     */
    public void setUrlParamsBase(String value) {
        this.urlParamsBase = value;
    }

    /**
     * Gets the value of the customFields property.
     */
    public CustomFields getCustomFields() {
        return customFields;
    }

    /**
     * Sets the value of the customFields property.
     */
    public void setCustomFields(CustomFields value) {
        this.customFields = value;
    }

    /**
     * Gets the value of the link property.
     */
    public Link getLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     */
    public void setLink(Link value) {
        this.link = value;
    }

    /**
     * Gets the value of the on property.
     */
    public String getOn() {
        return on;
    }

    /**
     * Sets the value of the on property.
     */
    public void setOn(String value) {
        this.on = value;
    }

    /**
     * Gets the value of the facetid property.
     */
    public String getFacetid() {
        return facetid;
    }

    /**
     * Sets the value of the facetid property.
     */
    public void setFacetid(String value) {
        this.facetid = value;
    }

    /**
     * Gets the value of the basetype property.
     */
    public AttributeTypeFormat getBasetype() {
        return basetype;
    }

    /**
     * Sets the value of the basetype property.
     */
    public void setBasetype(AttributeTypeFormat value) {
        this.basetype = value;
    }

    /**
     * Gets the value of the showNumberValues property.
     */
    public Integer getShowNumberValues() {
        return showNumberValues;
    }

    /**
     * Sets the value of the showNumberValues property.
     */
    public void setShowNumberValues(Integer value) {
        this.showNumberValues = value;
    }

    /**
     * Gets the value of the selected property.
     */
    public Boolean isSelected() {
        // Returns null when the attribute is absent. Unboxing the result into a boolean then
        // throws a NullPointerException.
        return selected;
    }

    /**
     * Sets the value of the selected property.
     */
    public void setSelected(Boolean value) {
        this.selected = value;
    }

    /**
     * Gets the value of the type property.
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the displayHint property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the displayHint property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDisplayHint().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * * 
     * *
     */
    public List<String> getDisplayHint() {
        // Created on first read, and it is the live list. Each entry becomes one space-separated
        // token of the attribute.
        if (displayHint == null) {
            displayHint = new ArrayList<String>();
        }
        return this.displayHint;
    }

}

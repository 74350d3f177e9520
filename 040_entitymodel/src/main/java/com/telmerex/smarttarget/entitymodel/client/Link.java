package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="url-params" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="seo-url" type="{}seo-url" minOccurs="0"/>
 * *         &lt;element ref="{}value" minOccurs="0"/>
 * *       &lt;/sequence>
 * *       &lt;attribute name="sorted" type="{http://www.w3.org/2001/XMLSchema}integer" />
 * *       &lt;attribute name="sort-order">
 * *         &lt;simpleType>
 * *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 * *             &lt;enumeration value="asc"/>
 * *             &lt;enumeration value="desc"/>
 * *           &lt;/restriction>
 * *         &lt;/simpleType>
 * *       &lt;/attribute>
 * *       &lt;attribute name="type" type="{}linkType" />
 * *       &lt;attribute name="nr" type="{http://www.w3.org/2001/XMLSchema}integer" />
 * *       &lt;attribute name="fh_secondid" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "link")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "urlParams",
    "seoUrl",
    "value"
})
public class Link {

    // name and url-params are required and come first, before the optional seo-url and value.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(name = "url-params", required = true)
    protected String urlParams;
    @XmlElement(name = "seo-url")
    protected SeoUrl seoUrl;
    protected Value value;
    // Integer, so null when the attribute is absent.
    @XmlAttribute
    protected Integer sorted;
    // The schema allows only "asc" or "desc", but this is held as a String. On read, whitespace is
    // collapsed, so " desc " becomes "desc". The setter accepts any string.
    @XmlAttribute(name = "sort-order")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String sortOrder;
    @XmlAttribute
    protected LinkType type;
    // Integer here, so null when absent, unlike the primitive int nr of Filtersection.
    @XmlAttribute
    protected Integer nr;
    // The Java name drops the underscore, and name= keeps the XML spelling. Changing name= breaks
    // the binding.
    @XmlAttribute(name = "fh_secondid")
    protected String fhSecondid;

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the urlParams property.
     */
    public String getUrlParams() {
        return urlParams;
    }

    /**
     * Sets the value of the urlParams property.
     */
    public void setUrlParams(String value) {
        this.urlParams = value;
    }

    /**
     * Gets the value of the seoUrl property.
     */
    public SeoUrl getSeoUrl() {
        return seoUrl;
    }

    /**
     * Sets the value of the seoUrl property.
     */
    public void setSeoUrl(SeoUrl value) {
        this.seoUrl = value;
    }

    /**
     * Gets the value of the value property.
     */
    public Value getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Gets the value of the sorted property.
     */
    public Integer getSorted() {
        return sorted;
    }

    /**
     * Sets the value of the sorted property.
     */
    public void setSorted(Integer value) {
        this.sorted = value;
    }

    /**
     * Gets the value of the sortOrder property.
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Sets the value of the sortOrder property.
     */
    public void setSortOrder(String value) {
        this.sortOrder = value;
    }

    /**
     * Gets the value of the type property.
     */
    public LinkType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(LinkType value) {
        this.type = value;
    }

    /**
     * Gets the value of the nr property.
     */
    public Integer getNr() {
        return nr;
    }

    /**
     * Sets the value of the nr property.
     */
    public void setNr(Integer value) {
        this.nr = value;
    }

    /**
     * Gets the value of the fhSecondid property.
     */
    public String getFhSecondid() {
        return fhSecondid;
    }

    /**
     * Sets the value of the fhSecondid property.
     */
    public void setFhSecondid(String value) {
        this.fhSecondid = value;
    }

}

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
 * Maps the {@code query-suggestion} XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value",
    "urlParams",
    "seoUrl",
    "searchterms"
})
@XmlRootElement(name = "query-suggestion")
public class QuerySuggestion {

    // value and url-params are required in the schema, while seo-url and searchterms may be
    // missing. Without schema validation a missing required element still just leaves null.
    @XmlElement(required = true)
    protected Value value;
    @XmlElement(name = "url-params", required = true)
    protected String urlParams;
    @XmlElement(name = "seo-url")
    protected SeoUrl seoUrl;
    // A repeated element: each entry becomes its own searchterms element, written in list order
    // after seo-url as propOrder fixes.
    protected List<Searchterms> searchterms;
    // original is an XML attribute here, while value is a child element. A mapping change has to
    // keep that split.
    @XmlAttribute
    protected String original;
    // Boxed, so a missing estimated-results attribute reads as null rather than 0. Check for null
    // before unboxing.
    @XmlAttribute(name = "estimated-results")
    protected Integer estimatedResults;

    /**
     * Gets the value of the value property.
     *
     * @return possible object is
     * {@link Value }
     * 
     */
    public Value getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value allowed object is
     * {@link Value }
     * 
     */
    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Gets the value of the urlParams property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getUrlParams() {
        return urlParams;
    }

    /**
     * Sets the value of the urlParams property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setUrlParams(String value) {
        this.urlParams = value;
    }

    /**
     * Gets the value of the seoUrl property.
     *
     * @return possible object is
     * {@link SeoUrl }
     * 
     */
    public SeoUrl getSeoUrl() {
        return seoUrl;
    }

    /**
     * Sets the value of the seoUrl property.
     *
     * @param value allowed object is
     * {@link SeoUrl }
     * 
     */
    public void setSeoUrl(SeoUrl value) {
        this.seoUrl = value;
    }

    /**
     * Gets the value of the searchterms property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the searchterms property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSearchterms().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Searchterms }
     *
     */
    public List<Searchterms> getSearchterms() {
        // The list is created on first access and returned live; an empty list writes no
        // searchterms elements.
        if (searchterms == null) {
            searchterms = new ArrayList<Searchterms>();
        }
        return this.searchterms;
    }

    /**
     * Gets the value of the original property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getOriginal() {
        return original;
    }

    /**
     * Sets the value of the original property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setOriginal(String value) {
        this.original = value;
    }

    /**
     * Gets the value of the estimatedResults property.
     *
     * @return possible object is
     * {@link Integer }
     * 
     */
    public Integer getEstimatedResults() {
        return estimatedResults;
    }

    /**
     * Sets the value of the estimatedResults property.
     *
     * @param value allowed object is
     * {@link Integer }
     * 
     */
    public void setEstimatedResults(Integer value) {
        this.estimatedResults = value;
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code results} XML element, including its paging attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "urlParams",
    "seoUrl",
    "ranking"
})
@XmlRootElement(name = "results")
public class Results {

    // Only url-params is a required child; seo-url and ranking may be null.
    @XmlElement(name = "url-params", required = true)
    protected String urlParams;
    @XmlElement(name = "seo-url")
    protected SeoUrl seoUrl;
    protected Ranking ranking;
    // The paging attribute names use underscores, unlike the hyphenated child elements. They must
    // match the XML exactly, because JAXB skips unknown attributes and the field then keeps its
    // default. All int attributes here unmarshal as 0 when absent and are always written.
    @XmlAttribute(name = "view_size", required = true)
    protected int viewSize;
    // Held as text rather than an int like view_size, so it carries whatever string arrives. Parse
    // it before doing arithmetic.
    @XmlAttribute(name = "view_set_size", required = true)
    protected String viewSetSize;
    @XmlAttribute(name = "total_items", required = true)
    protected int totalItems;
    @XmlAttribute(name = "start_index", required = true)
    protected int startIndex;
    // This and start_index_param are strings, separate from the int view_size and start_index
    // values they are named after.
    @XmlAttribute(name = "view_size_param", required = true)
    protected String viewSizeParam;
    @XmlAttribute(name = "start_index_param", required = true)
    protected String startIndexParam;
    // A required int like the other counts; absent means 0, not null.
    @XmlAttribute(name = "current_set", required = true)
    protected int currentSet;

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
     * Gets the value of the ranking property.
     *
     * @return possible object is
     * {@link Ranking }
     * 
     */
    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Sets the value of the ranking property.
     *
     * @param value allowed object is
     * {@link Ranking }
     * 
     */
    public void setRanking(Ranking value) {
        this.ranking = value;
    }

    /**
     * Gets the value of the viewSize property.
     * 
     */
    public int getViewSize() {
        return viewSize;
    }

    /**
     * Sets the value of the viewSize property.
     * 
     */
    public void setViewSize(int value) {
        this.viewSize = value;
    }

    /**
     * Gets the value of the viewSetSize property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getViewSetSize() {
        return viewSetSize;
    }

    /**
     * Sets the value of the viewSetSize property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setViewSetSize(String value) {
        this.viewSetSize = value;
    }

    /**
     * Gets the value of the totalItems property.
     * 
     */
    public int getTotalItems() {
        return totalItems;
    }

    /**
     * Sets the value of the totalItems property.
     * 
     */
    public void setTotalItems(int value) {
        this.totalItems = value;
    }

    /**
     * Gets the value of the startIndex property.
     * 
     */
    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Sets the value of the startIndex property.
     * 
     */
    public void setStartIndex(int value) {
        this.startIndex = value;
    }

    /**
     * Gets the value of the viewSizeParam property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getViewSizeParam() {
        return viewSizeParam;
    }

    /**
     * Sets the value of the viewSizeParam property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setViewSizeParam(String value) {
        this.viewSizeParam = value;
    }

    /**
     * Gets the value of the startIndexParam property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getStartIndexParam() {
        return startIndexParam;
    }

    /**
     * Sets the value of the startIndexParam property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setStartIndexParam(String value) {
        this.startIndexParam = value;
    }

    /**
     * Gets the value of the currentSet property.
     * 
     */
    public int getCurrentSet() {
        return currentSet;
    }

    /**
     * Sets the value of the currentSet property.
     * 
     */
    public void setCurrentSet(int value) {
        this.currentSet = value;
    }

}

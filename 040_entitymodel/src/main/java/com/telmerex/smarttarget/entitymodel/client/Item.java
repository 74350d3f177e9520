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
 * 
 * *
 * * This is the standard info an item has
 * * Attributes allowed are those indicated in the multi-lingual format plus queryValues
 * * Additionally, each item has a "squery" option which stores a query suitable for viewing similar items
 * * The following reserved names are used for different purposes option:
 * * nofacet : this item should not be indexed into the similarity database of facets
 * * noindex : this item should not be indexed into the database at all
 * * _ : this attribute was only used for the grouping
 * *
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element ref="{}attribute" maxOccurs="unbounded" minOccurs="0"/>
 * *         &lt;element ref="{}link" maxOccurs="unbounded" minOccurs="0"/>
 * *         &lt;element name="nav-index" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 * *         &lt;element name="similar-item-fields" type="{}similar-item-fields" minOccurs="0"/>
 * *         &lt;element name="quantity" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 * *         &lt;element name="refdetail" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 * *       &lt;/sequence>
 * *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 * *       &lt;attribute name="current-rank" type="{http://www.w3.org/2001/XMLSchema}integer" />
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "item")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "attribute",
    "link",
    "navIndex",
    "similarItemFields",
    "quantity",
    "refdetail"
})
public class Item {

    // Zero or more attribute elements, followed by zero or more link elements. Both lists are null
    // until unmarshalled or first read through their getter.
    protected List<Attribute> attribute;
    protected List<Link> link;
    // Integer, so an absent nav-index reads as null rather than 0.
    @XmlElement(name = "nav-index")
    protected Integer navIndex;
    @XmlElement(name = "similar-item-fields")
    protected SimilarItemFields similarItemFields;
    // Integer, so an absent quantity reads as null. Check for null before unboxing.
    protected Integer quantity;
    // Optional element that is last in the sequence. It is null when absent.
    protected String refdetail;
    // Optional attribute, so null is possible. Code keying items by id must handle null.
    @XmlAttribute
    protected String id;
    // Null when the attribute is absent. It is never defaulted to 0.
    @XmlAttribute(name = "current-rank")
    protected Integer currentRank;

    /**
     * Gets the value of the attribute property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * * 
     * *
     */
    public List<Attribute> getAttribute() {
        // Created on first read so callers never get null. The returned list is the live field.
        if (attribute == null) {
            attribute = new ArrayList<Attribute>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the link property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the link property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLink().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Link }
     * * 
     * *
     */
    public List<Link> getLink() {
        // Created on first read. Additions are marshalled as link elements after all attribute
        // elements.
        if (link == null) {
            link = new ArrayList<Link>();
        }
        return this.link;
    }

    /**
     * Gets the value of the navIndex property.
     */
    public Integer getNavIndex() {
        return navIndex;
    }

    /**
     * Sets the value of the navIndex property.
     */
    public void setNavIndex(Integer value) {
        this.navIndex = value;
    }

    /**
     * Gets the value of the similarItemFields property.
     */
    public SimilarItemFields getSimilarItemFields() {
        return similarItemFields;
    }

    /**
     * Sets the value of the similarItemFields property.
     */
    public void setSimilarItemFields(SimilarItemFields value) {
        this.similarItemFields = value;
    }

    /**
     * Gets the value of the quantity property.
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     */
    public void setQuantity(Integer value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the refdetail property.
     */
    public String getRefdetail() {
        return refdetail;
    }

    /**
     * Sets the value of the refdetail property.
     */
    public void setRefdetail(String value) {
        this.refdetail = value;
    }

    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the currentRank property.
     */
    public Integer getCurrentRank() {
        return currentRank;
    }

    /**
     * Sets the value of the currentRank property.
     */
    public void setCurrentRank(Integer value) {
        this.currentRank = value;
    }

}

package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for campaign content
 * <p/>
 * <p/>
 * Java class for campaignContent complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="campaignContent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="slogan" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}custom-field" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campaignContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"title", "slogan", "customFields",})
@XmlSeeAlso({
    // Registers both subclasses with any context built from this base type. Static and item
    // content can then be bound wherever a CampaignContent is expected.
    CampaignStaticContent.class,
    CampaignItemContent.class,
})
public class CampaignContent implements Serializable {

    // The namespace is stated explicitly on each element, so title and slogan are qualified with
    // the campaign namespace. Both are optional and null when absent.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected String title;
    // Optional. Absence yields null, and a null slogan omits the element on output.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected String slogan;
    // Zero or more custom-field elements, written after title and slogan as fixed by propOrder.
    // Subclass elements follow these on marshalling.
    @XmlElement(name = "custom-field", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected List<CustomField> customFields;

    /**
     * Campaign title to be displayed in the UI
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Campaign slogan to be displayed in the UI
     *
     * @return slogan
     */
    public String getSlogan() {
        return slogan;
    }

    /**
     * Sets the value of the slogan property.
     *
     * @param value
     */
    public void setSlogan(String value) {
        this.slogan = value;
    }

    /**
     * Arbitrary custom fields to be displayed in the UI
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
     * <pre>
     *    getCustomFields().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link CustomField }
     *
     * @return custom fields
     */
    public List<CustomField> getCustomFields() {
        // Lazy creation. The returned list is live, and an empty list produces no custom-field
        // elements.
        if (customFields == null) {
            customFields = new ArrayList<CustomField>();
        }
        return this.customFields;
    }

}

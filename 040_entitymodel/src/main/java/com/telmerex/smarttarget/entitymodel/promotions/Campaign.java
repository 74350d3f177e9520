package com.telmerex.smarttarget.entitymodel.promotions;

import com.telmerex.smarttarget.entitymodel.business.common.AbstractTriggeredEntity;
import com.telmerex.smarttarget.entitymodel.business.common.Setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Campaign definition holds items, title, slogan and other information
 * <p/>
 * <p/>
 * Java class for campaign complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="campaign">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/business-common/1.0}abstractTriggeredEntity">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}content" minOccurs="0"/>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/business-common/1.0}setting" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="creator" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="create-date" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="published" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="detail-item-match-query" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campaign", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"content", "settings",})
@XmlRootElement(name = "campaign", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class Campaign extends AbstractTriggeredEntity implements Serializable {

    // Kept as a JAXBElement because the content element may hold a CampaignContent subclass. The
    // wrapper carries the element name and declared type used on marshalling, and a setter value
    // needs a wrapper JAXB can map to this reference.
    @XmlElementRef(name = "content", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", type = JAXBElement.class)
    protected JAXBElement<? extends CampaignContent> content;
    // The setting elements belong to the business-common namespace, not the campaign one. That
    // explicit namespace must stay, or existing documents stop binding.
    @XmlElement(name = "setting", namespace = "http://www.fredhopper.com/schema/fas/business-common/1.0")
    protected List<Setting> settings;
    @XmlAttribute
    protected String creator;
    // create-date is kept as raw text with no date parsing or format check. By contrast, published
    // is parsed as xs:dateTime.
    @XmlAttribute(name = "create-date")
    protected String createDate;
    // Integer wrapper, so a missing version reads as null. The schema calls it positiveInteger,
    // but no range check is made here.
    @XmlAttribute
    protected Integer version;
    // Parsed from xs:dateTime into XMLGregorianCalendar, keeping whatever timezone the text had,
    // or none. A missing attribute gives null.
    @XmlAttribute
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar published;
    // Optional attribute. A null value leaves it out of the output.
    @XmlAttribute(name = "detail-item-match-query")
    protected String detailItemMatchQuery;

    /**
     * The campaign content.
     *
     * @return content
     */
    public JAXBElement<? extends CampaignContent> getContent() {
        // May be null when the campaign has no content element, since the schema allows zero. Use
        // getValue on the wrapper to reach the content object.
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value
     */
    public void setContent(JAXBElement<? extends CampaignContent> value) {
        this.content = value;
    }

    /**
     * Optional settings for component types.
     * Gets the value of the settings property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the settings property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSettings().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Setting }
     *
     * @return settings
     */
    public List<Setting> getSettings() {
        // Lazy creation. An empty list writes no setting elements, and additions go straight into
        // the marshalled object.
        if (settings == null) {
            settings = new ArrayList<Setting>();
        }
        return this.settings;
    }

    /**
     * Creator of the campaign
     *
     * @return creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * Sets the value of the creator property.
     *
     * @param value
     */
    public void setCreator(String value) {
        this.creator = value;
    }

    /**
     * Creation date of the campaign
     *
     * @return creation date
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Sets the value of the createDate property.
     *
     * @param value
     */
    public void setCreateDate(String value) {
        this.createDate = value;
    }

    /**
     * Version of the campaign
     *
     * @return version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value
     */
    public void setVersion(Integer value) {
        this.version = value;
    }

    /**
     * Publication date of the campaign
     *
     * @return publication date
     */
    public XMLGregorianCalendar getPublished() {
        return published;
    }

    /**
     * Sets the value of the published property.
     *
     * @param value
     */
    public void setPublished(XMLGregorianCalendar value) {
        this.published = value;
    }

    /**
     * A match query that defines the URL appearance of the detail page when calling a "detail-page" action type in the navigation.
     *
     * @return a match query
     */
    public String getDetailItemMatchQuery() {
        return detailItemMatchQuery;
    }

    /**
     * Sets the value of the detailItemMatchQuery property.
     *
     * @param value
     */
    public void setDetailItemMatchQuery(String value) {
        this.detailItemMatchQuery = value;
    }

}

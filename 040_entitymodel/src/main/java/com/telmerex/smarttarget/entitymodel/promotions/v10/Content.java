package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for content complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="content">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="content-value" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="content-link" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}contentLink" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}contentName" />
 *       &lt;attribute name="type" use="required" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}contentType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "content", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "contentValue",
    "contentLink"
})
public class Content implements Serializable {

    // The schema requires content-value, but it can still be null here. It is always written
    // before content-link, as propOrder fixes.
    @XmlElement(name = "content-value", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", required = true)
    protected String contentValue;
    // content-link is optional (minOccurs 0). Null means the element is omitted.
    @XmlElement(name = "content-link", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected ContentLink contentLink;
    // The schema requires name and type, but nothing here enforces them. A null enum leaves the
    // attribute out when written. Allowed names are only the ContentName constants, and any other
    // XML value is not mapped to a constant.
    @XmlAttribute(required = true)
    protected ContentName name;
    // type is independent of name in this class. No check ties an image name to IMAGE or a title
    // or line name to TEXT.
    @XmlAttribute(required = true)
    protected ContentType type;

    /**
     * Gets the value of the contentValue property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getContentValue() {
        return contentValue;
    }

    /**
     * Sets the value of the contentValue property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setContentValue(String value) {
        this.contentValue = value;
    }

    /**
     * Gets the value of the contentLink property.
     * 
     * @return possible object is
     *         {@link ContentLink }
     */
    public ContentLink getContentLink() {
        return contentLink;
    }

    /**
     * Sets the value of the contentLink property.
     * 
     * @param value
     *            allowed object is
     *            {@link ContentLink }
     */
    public void setContentLink(ContentLink value) {
        this.contentLink = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is
     *         {@link ContentName }
     */
    public ContentName getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is
     *            {@link ContentName }
     */
    public void setName(ContentName value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is
     *         {@link ContentType }
     */
    public ContentType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is
     *            {@link ContentType }
     */
    public void setType(ContentType value) {
        this.type = value;
    }

}

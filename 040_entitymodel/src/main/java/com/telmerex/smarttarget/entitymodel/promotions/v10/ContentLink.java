package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for contentLink complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="contentLink">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="type" use="required" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}contentLinkType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentLink", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
public class ContentLink implements Serializable {

    // XmlValue binds this string to the text of the content-link element itself. That is why the
    // class has no child elements, only the type attribute beside the text.
    @XmlValue
    protected String value;
    // The schema requires this attribute, but it can be null here. Null leaves it out on output.
    // Only "url" and "catalog" map to a constant.
    @XmlAttribute(required = true)
    protected ContentLinkType type;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is
     *         {@link ContentLinkType }
     */
    public ContentLinkType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is
     *            {@link ContentLinkType }
     */
    public void setType(ContentLinkType value) {
        this.type = value;
    }

}

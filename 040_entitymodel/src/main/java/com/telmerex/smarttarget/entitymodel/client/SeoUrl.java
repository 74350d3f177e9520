package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Maps the {@code seo-url} XML element: a text value with an optional {@code isnull} attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "seo-url")
public class SeoUrl {

    // The element's text content becomes this string. The only other mapped data is the isnull
    // attribute.
    @XmlValue
    protected String value;
    // Boxed: null means the attribute was absent, which is not the same as false.
    @XmlAttribute
    protected Boolean isnull;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is
     * {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the isnull property.
     * 
     * @return possible object is
     * {@link Boolean }
     * 
     */
    public Boolean isIsnull() {
        // Returns Boolean, not boolean. A direct test like if (url.isIsnull()) throws
        // NullPointerException when the attribute is absent.
        return isnull;
    }

    /**
     * Sets the value of the isnull property.
     * 
     * @param value allowed object is
     * {@link Boolean }
     * 
     */
    public void setIsnull(Boolean value) {
        this.isnull = value;
    }

}

package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for contentLinkType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="contentLinkType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="url"/>
 *     &lt;enumeration value="catalog"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "contentLinkType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum ContentLinkType {

    @XmlEnumValue("url")
    URL("url"),
    @XmlEnumValue("catalog")
    CATALOG("catalog");
    private final String value;

    private ContentLinkType(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, such as "catalog", not the constant name CATALOG.
     */
    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text. "URL", or null, throws IllegalArgumentException
     * with the rejected value as its message.
     */
    public static ContentLinkType fromValue(String v) {
        for (ContentLinkType c : ContentLinkType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}

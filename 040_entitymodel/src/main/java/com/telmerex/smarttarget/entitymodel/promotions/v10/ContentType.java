package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for contentType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="contentType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="text"/>
 *     &lt;enumeration value="image"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "contentType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum ContentType {

    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("image")
    IMAGE("image");
    private final String value;

    private ContentType(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, such as "image", not the constant name IMAGE.
     */
    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text. Any other input, including null, throws
     * IllegalArgumentException with the input as its message.
     */
    public static ContentType fromValue(String v) {
        for (ContentType c : ContentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}

package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for contentName.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="contentName">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="title"/>
 *     &lt;enumeration value="line1"/>
 *     &lt;enumeration value="line2"/>
 *     &lt;enumeration value="image_1"/>
 *     &lt;enumeration value="image_2"/>
 *     &lt;enumeration value="image_3"/>
 *     &lt;enumeration value="image_4"/>
 *     &lt;enumeration value="image_5"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "contentName", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum ContentName {

    @XmlEnumValue("title")
    TITLE("title"),
    @XmlEnumValue("line1")
    LINE_1("line1"),
    /**
     * The XML spelling cannot be derived from the constant name. LINE_1 maps to "line1" without an
     * underscore, while IMAGE_1 maps to "image_1" with one. Use value() and fromValue, never
     * name().
     */
    @XmlEnumValue("line2")
    LINE_2("line2"),
    @XmlEnumValue("image_1")
    IMAGE_1("image_1"),
    @XmlEnumValue("image_2")
    IMAGE_2("image_2"),
    @XmlEnumValue("image_3")
    IMAGE_3("image_3"),
    @XmlEnumValue("image_4")
    IMAGE_4("image_4"),
    @XmlEnumValue("image_5")
    IMAGE_5("image_5");
    private final String value;

    private ContentName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match. "line_1", "Line1" or null throw IllegalArgumentException
     * carrying that text.
     */
    public static ContentName fromValue(String v) {
        for (ContentName c : ContentName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}

/*
 * Lists the base types an attribute can declare, each constant tied to its lowercase XML token so
 * that JAXB and fromValue can map between text and constant.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "attributeTypeFormat")
@XmlEnum
public enum AttributeTypeFormat {

    @XmlEnumValue("int")
    INT("int"),
    @XmlEnumValue("float")
    FLOAT("float"),
    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("list")
    LIST("list"),
    @XmlEnumValue("set")
    SET("set"),
    @XmlEnumValue("date")
    DATE("date"),
    @XmlEnumValue("ref")
    REF("ref"),
    @XmlEnumValue("intset")
    INTSET("intset"),
    @XmlEnumValue("cat")
    CAT("cat"),
    @XmlEnumValue("asset")
    ASSET("asset"),
    @XmlEnumValue("unknown")
    UNKNOWN("unknown");
    private final String value;

    AttributeTypeFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all eleven constants for an exact, case-sensitive match. For example "int" gives INT,
     * while "INT" or null matches nothing and throws IllegalArgumentException carrying the input.
     */
    public static AttributeTypeFormat fromValue(String v) {
        for (AttributeTypeFormat c : AttributeTypeFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

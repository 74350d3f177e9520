/*
 * Lists the three static content kinds bound to the staticContentType XML type. Each one holds the
 * XML string that value() returns and fromValue() matches.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Values of the {@code staticContentType} XML type.
 */
@XmlType(name = "staticContentType")
@XmlEnum
public enum StaticContentType {

    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("image-map")
    IMAGE_MAP("image-map");
    private final String value;

    StaticContentType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static StaticContentType fromValue(String v) {
        for (StaticContentType c : StaticContentType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when no constant's string equals v. For example, "Image" differs from "image" in
        // case, so it throws here.
        throw new IllegalArgumentException(v);
    }

}

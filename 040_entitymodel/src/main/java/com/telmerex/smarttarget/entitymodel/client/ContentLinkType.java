/*
 * Two link kinds, url and catalog, each tied to its XML token.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "contentLinkType")
@XmlEnum
public enum ContentLinkType {

    @XmlEnumValue("url")
    URL("url"),
    @XmlEnumValue("catalog")
    CATALOG("catalog");
    private final String value;

    ContentLinkType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match: "catalog" gives CATALOG, and anything else, null included,
     * throws IllegalArgumentException.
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

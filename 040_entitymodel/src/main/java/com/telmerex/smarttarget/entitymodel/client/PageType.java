/*
 * Lists the six page kinds that JAXB reads and writes as the strings of the pageType XML type.
 * Each constant keeps its XML string, which value() returns and fromValue() looks up.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Values of the {@code pageType} XML type.
 */
@XmlType(name = "pageType")
@XmlEnum
public enum PageType {

    @XmlEnumValue("index")
    INDEX("index"),
    @XmlEnumValue("lister")
    LISTER("lister"),
    @XmlEnumValue("detail")
    DETAIL("detail"),
    @XmlEnumValue("search")
    SEARCH("search"),
    @XmlEnumValue("keeplist")
    KEEPLIST("keeplist"),
    @XmlEnumValue("compare")
    COMPARE("compare");
    private final String value;

    PageType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static PageType fromValue(String v) {
        for (PageType c : PageType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so an unknown string, or null, falls through the
        // loop and throws IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}

/*
 * Maps the four match-type strings of the promotion schema to enum constants and back, keeping
 * each XML spelling in the value field so that fromValue can look it up.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "itemFilterAttributeMatchType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum ItemFilterAttributeMatchType {

    @XmlEnumValue("exact")
    EXACT("exact"),
    @XmlEnumValue("margin-percent")
    MARGIN_PERCENT("margin-percent"),
    @XmlEnumValue("margin")
    MARGIN("margin"),
    @XmlEnumValue("similarity")
    SIMILARITY("similarity");
    private final String value;

    ItemFilterAttributeMatchType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares the exact, case-sensitive string: "margin" returns MARGIN,
     * while "Margin" or null matches nothing and throws IllegalArgumentException carrying that
     * input.
     */
    public static ItemFilterAttributeMatchType fromValue(String v) {
        for (ItemFilterAttributeMatchType c: ItemFilterAttributeMatchType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

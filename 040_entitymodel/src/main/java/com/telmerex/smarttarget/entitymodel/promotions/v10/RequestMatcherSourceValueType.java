/*
 * Lists the two value types for a request matcher's source, word and set, each with its XML
 * spelling; RequestMatcher falls back to WORD when the attribute is absent.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestMatcherSourceValueType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum RequestMatcherSourceValueType {

    @XmlEnumValue("word")
    WORD("word"),
    @XmlEnumValue("set")
    SET("set");
    private final String value;

    RequestMatcherSourceValueType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact-match scan over both constants: "set" gives SET, while "Set" or null throws
     * IllegalArgumentException with that input.
     */
    public static RequestMatcherSourceValueType fromValue(String v) {
        for (RequestMatcherSourceValueType c: RequestMatcherSourceValueType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

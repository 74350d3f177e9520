/*
 * Enumerates the two location match types, simple and perl, pairing each constant with its XML
 * spelling for binding and lookup.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "matchType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum MatchType {

    @XmlEnumValue("simple")
    SIMPLE("simple"),
    @XmlEnumValue("perl")
    PERL("perl");
    private final String value;

    MatchType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive scan: any string other than "simple" or "perl", including null, throws
     * IllegalArgumentException.
     */
    public static MatchType fromValue(String v) {
        for (MatchType c: MatchType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

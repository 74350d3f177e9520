/*
 * Enumerates the ten match types a request matcher can use, each tied to the exact lower-case
 * string allowed in the match-type attribute, including hyphenated forms such as synonym-of and
 * in-set.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestMatcherMatchType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum RequestMatcherMatchType {

    @XmlEnumValue("exact")
    EXACT("exact"),
    @XmlEnumValue("presence")
    PRESENCE("presence"),
    @XmlEnumValue("start")
    START("start"),
    @XmlEnumValue("end")
    END("end"),
    @XmlEnumValue("synonym-of")
    SYNONYM_OF("synonym-of"),
    @XmlEnumValue("in-set")
    IN_SET("in-set"),
    @XmlEnumValue("wildcard")
    WILDCARD("wildcard"),
    @XmlEnumValue("regexp")
    REGEXP("regexp"),
    @XmlEnumValue("multiexp")
    MULTIEXP("multiexp"),
    @XmlEnumValue("searchterm")
    SEARCHTERM("searchterm");
    private final String value;

    RequestMatcherMatchType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive lookup on the XML spelling, so "in-set" returns IN_SET but "IN_SET" or null
     * throws IllegalArgumentException. RequestMatcher supplies no default for this type.
     */
    public static RequestMatcherMatchType fromValue(String v) {
        for (RequestMatcherMatchType c: RequestMatcherMatchType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

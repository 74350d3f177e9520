/*
 * Lists the two sources a request matcher can read, parameter and cookie, each with its XML
 * spelling; RequestMatcher falls back to PARAMETER when none is given.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestMatcherSourceType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum RequestMatcherSourceType {

    @XmlEnumValue("parameter")
    PARAMETER("parameter"),
    @XmlEnumValue("cookie")
    COOKIE("cookie");
    private final String value;

    RequestMatcherSourceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Throws IllegalArgumentException carrying the input for any string other than "parameter" or
     * "cookie", including null.
     */
    public static RequestMatcherSourceType fromValue(String v) {
        for (RequestMatcherSourceType c: RequestMatcherSourceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

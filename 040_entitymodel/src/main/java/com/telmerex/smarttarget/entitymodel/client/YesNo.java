/*
 * Binds the yesNo XML token to YES and NO, each keeping its lowercase wire text.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "yesNo")
@XmlEnum
public enum YesNo {

    @XmlEnumValue("yes")
    YES("yes"),
    @XmlEnumValue("no")
    NO("no");

    private final String value;

    YesNo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan with equals, so Yes or YES throws IllegalArgumentException, as does null.
     */
    public static YesNo fromValue(String v) {
        for (YesNo c: YesNo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

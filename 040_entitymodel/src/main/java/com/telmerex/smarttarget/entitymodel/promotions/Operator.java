/*
 * Binds the operator token of an attribute item filter to six constants, each keeping the exact
 * text it marshals to and is parsed from.
 */
package com.telmerex.smarttarget.entitymodel.promotions;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Comparison of an attribute item filter; the codes are those of the promotion action filters.
 */
@XmlType(name = "operator", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
@XmlEnum
public enum Operator {

    @XmlEnumValue("eq")
    EQ("eq"),
    @XmlEnumValue("ne")
    NE("ne"),
    @XmlEnumValue("ge")
    GE("ge"),
    @XmlEnumValue("lt")
    LT("lt"),
    @XmlEnumValue("contains")
    CONTAINS("contains"),
    @XmlEnumValue("contains_not")
    CONTAINS_NOT("contains_not");

    private final String value;

    Operator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose text equals v exactly: contains_not gives CONTAINS_NOT, while
     * CONTAINS-NOT, upper-case EQ or null throws IllegalArgumentException carrying v.
     */
    public static Operator fromValue(String v) {
        for (Operator c: Operator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

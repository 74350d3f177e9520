/*
 * Binds the AggregationType token of the trigger namespace to AND and OR, each holding its
 * lowercase wire text.
 */
package com.telmerex.smarttarget.entitymodel.trigger;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * How the conditions of a trigger aggregation combine.
 */
@XmlType(name = "AggregationType", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
@XmlEnum
public enum AggregationType {

    @XmlEnumValue("and")
    AND("and"),
    @XmlEnumValue("or")
    OR("or");

    private final String value;

    AggregationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over both constants: and gives AND, or gives OR, and anything
     * else, null included, throws IllegalArgumentException.
     */
    public static AggregationType fromValue(String v) {
        for (AggregationType c: AggregationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

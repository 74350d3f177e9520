package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for conditionAggregation.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="conditionAggregation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="any"/>
 *     &lt;enumeration value="all"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "conditionAggregation", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum ConditionAggregation {

    @XmlEnumValue("any")
    ANY("any"),
    @XmlEnumValue("all")
    ALL("all");
    private final String value;

    private ConditionAggregation(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, such as "all", which differs in case from name(), such as ALL.
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML text exactly and is case-sensitive, so "ALL" is rejected. A null argument
     * never equals a value and also ends in the exception.
     */
    public static ConditionAggregation fromValue(String v) {
        for (ConditionAggregation c : ConditionAggregation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is only the rejected text, for example "null" for a null argument.
        throw new IllegalArgumentException(v);
    }
}

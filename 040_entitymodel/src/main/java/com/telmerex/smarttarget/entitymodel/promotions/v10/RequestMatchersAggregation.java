/*
 * Lists the four values accepted for a request-matchers aggregation attribute. Each is tied by
 * @XmlEnumValue to the lowercase text used in XML, which value() returns and fromValue() maps
 * back.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "requestMatchersAggregation", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum RequestMatchersAggregation
{

    @XmlEnumValue("all")
    ALL("all"), @XmlEnumValue("any")
    ANY("any"), @XmlEnumValue("and")
    AND("and"), @XmlEnumValue("or")
    OR("or");
    private final String value;

    RequestMatchersAggregation(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Linear search by exact, case-sensitive text, so "ALL" or null finds no match and throws
     * IllegalArgumentException carrying the input.
     */
    public static RequestMatchersAggregation fromValue(String v)
    {
        for (RequestMatchersAggregation c : RequestMatchersAggregation.values())
        {
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}

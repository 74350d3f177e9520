/*
 * Maps the four facet sort keys of the promotion schema between XML strings and enum constants;
 * JAXB reads the @XmlEnumValue strings, while value() and fromValue() do the same mapping by hand.
 */
package com.telmerex.smarttarget.entitymodel.promotions;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "facetSortBy", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum FacetSortBy {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("name")
    NAME("name"),
    @XmlEnumValue("count")
    COUNT ("count"),
    @XmlEnumValue("size")
    SIZE ("size");
    private final String value;

    FacetSortBy(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static FacetSortBy fromValue(String v) {
        for (FacetSortBy c: FacetSortBy.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so "Name" or null falls through the loop and
        // throws instead of defaulting to NONE.
        throw new IllegalArgumentException(v);
    }

}

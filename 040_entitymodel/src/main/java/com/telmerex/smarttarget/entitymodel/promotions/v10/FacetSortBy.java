package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for facetSortBy.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="facetSortBy">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="none"/>
 *     &lt;enumeration value="name"/>
 *     &lt;enumeration value="count"/>
 *     &lt;enumeration value="size"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "facetSortBy", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum FacetSortBy {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("name")
    NAME("name"),
    @XmlEnumValue("count")
    COUNT("count"),
    @XmlEnumValue("size")
    SIZE("size");

    private final String value;

    private FacetSortBy(String v) {
        value = v;
    }

    /**
     * Returns the XML spelling, such as "count". It matches the constant name only after
     * lower-casing.
     */
    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match, so "COUNT" or null throws IllegalArgumentException with that
     * text.
     */
    public static FacetSortBy fromValue(String v) {
        for (FacetSortBy c : FacetSortBy.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}

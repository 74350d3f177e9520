package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for fuzzyOperator.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="fuzzyOperator">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="lt"/>
 *     &lt;enumeration value="le"/>
 *     &lt;enumeration value="eq"/>
 *     &lt;enumeration value="ne"/>
 *     &lt;enumeration value="ge"/>
 *     &lt;enumeration value="gt"/>
 *     &lt;enumeration value="like"/>
 *     &lt;enumeration value="not-like"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "fuzzyOperator", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum FuzzyOperator {

    @XmlEnumValue("lt")
    LT("lt"),
    @XmlEnumValue("le")
    LE("le"),
    @XmlEnumValue("eq")
    EQ("eq"),
    @XmlEnumValue("ne")
    NE("ne"),
    @XmlEnumValue("ge")
    GE("ge"),
    @XmlEnumValue("gt")
    GT("gt"),
    @XmlEnumValue("like")
    LIKE("like"),
    /**
     * The XML spelling uses a hyphen. name().toLowerCase() would give "not_like", which fromValue
     * rejects, so use value() for the XML form.
     */
    @XmlEnumValue("not-like")
    NOT_LIKE("not-like");
    private final String value;

    private FuzzyOperator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML text. Unknown input, or null, throws
     * IllegalArgumentException with the input as its message.
     */
    public static FuzzyOperator fromValue(String v) {
        for (FuzzyOperator c : FuzzyOperator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Enumerates the thirteen promotion kinds of the schema, each constant carrying its exact XML
 * spelling. They range from single kinds such as facet, product, text and image to hyphenated
 * pairs such as facet-product or item-text.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "promotionType", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlEnum
public enum PromotionType {

    @XmlEnumValue("facet")
    FACET("facet"),
    @XmlEnumValue("product")
    PRODUCT("product"),
    @XmlEnumValue("text")
    TEXT("text"),
    @XmlEnumValue("image")
    IMAGE("image"),
    @XmlEnumValue("facet-product")
    FACET_PRODUCT("facet-product"),
    @XmlEnumValue("keyword-text")
    KEYWORD_TEXT("keyword-text"),
    @XmlEnumValue("keyword-image")
    KEYWORD_IMAGE("keyword-image"),
    @XmlEnumValue("item-product")
    ITEM_PRODUCT("item-product"),
    @XmlEnumValue("facet-text")
    FACET_TEXT("facet-text"),
    @XmlEnumValue("facet-image")
    FACET_IMAGE("facet-image"),
    @XmlEnumValue("keyword-product")
    KEYWORD_PRODUCT("keyword-product"),
    @XmlEnumValue("item-image")
    ITEM_IMAGE("item-image"),
    @XmlEnumValue("item-text")
    ITEM_TEXT("item-text");
    private final String value;

    PromotionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches on the hyphenated spelling, not the constant name: "facet-product" yields
     * FACET_PRODUCT, whereas "FACET_PRODUCT" or null throws IllegalArgumentException naming the
     * input.
     */
    public static PromotionType fromValue(String v) {
        for (PromotionType c: PromotionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

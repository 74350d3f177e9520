package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "themeType")
@XmlEnum

/**
 * Possible themes that can be used within FAS
 */
public enum ThemeType {

    /**
     * Facet identified by facet name as defined in the Fast Admin console. Value of this facet is a fas:uri, which is a value defined in the value elements.<br />
     * Value of the facet has an image somewhere inside the URL that is also defined inside the value element.
     */
    @XmlEnumValue("facet-image")
    FACET_IMAGE("facet-image"),

    /**
     * Facet identified by facet name as defined in the Fast Admin console. Value of this facet is a fas:uri, which is a value defined in the value elements.<br />
     * Value of the facet has a direct link to an external page that is also defined inside the value element.
     */
    @XmlEnumValue("facet-text")
    FACET_TEXT("facet-text"),

    /**
     * Two-facet theme; one image and one url link. Text or image depending on how the source facet is defined in the FACET_IMAGE or FACET_TEXT respectively.
     */
    @XmlEnumValue("facet-product")
    FACET_PRODUCT("facet-product"),

    /**
     * Facet identified by facet name as defined in the Fast Admin console. Value of this facet is a fas:text, and is a raw value defined in the value element.<br />
     * Value of the facet has a text which presents a value to the user (e.g. price)
     */
    @XmlEnumValue("facet")
    FACET("facet"),

    /**
     * KeywordImageTheme, may be used if the field in TTI is named "keyword" AND if this field is a TTI_FieldType_ISPELL type.<br />
     * Value of this field has the same form as a FACET_IMAGE field (image somewhere inside the URL).
     */
    @XmlEnumValue("keyword-image")
    KEYWORD_IMAGE("keyword-image"),

    /**
     * KeywordTextTheme, may be used if the field in TTI is named "keyword" AND if this field is a TTI_FieldType_ISPELL type.<br />
     * Value of this field has the same form as a FACET_TEXT field (direct link to an external page).
     */
    @XmlEnumValue("keyword-text")
    KEYWORD_TEXT("keyword-text"),

    /**
     * KeywordTextTheme, may be used if the field in TTI is named "keyword" AND if this field is a TTI_FieldType_ISPELL type.<br />
     * Value of this field has the same form as a FACET_PRODUCT field. Used when combining a facet/link (shown as image)
     */
    @XmlEnumValue("keyword-product")
    KEYWORD_PRODUCT("keyword-product"),

    /**
     * Keyword, may be used if the field in TTI is named "keyword" AND if this field is a TTI_FieldType_ISPELL type.<br />
     * Value of this field has the same form as a FACET field (raw text).
     */
    @XmlEnumValue("keyword")
    KEYWORD("keyword"),


    /**
     * NON-ML IMAGE. On any first-level item element is a type="image" attribute indicating that presenting the item or value may be done by using this theme.<br />
     * Value of this field contains an attribute that serves as an image url
     */
    @XmlEnumValue("item-image")
    ITEM_IMAGE("item-image"),


    /**
     * NON-ML ITEM. On any first-level item element is a type="item" attribute indicating that presenting this element is done with this theme.<br />
     * Value of this field should be looked up inside the item (attribute) that is indicated inside the theme.
     * Attribute is a Link, so its a link to external page.
     */
    @XmlEnumValue("item-text")
    ITEM_TEXT("item-text"),

    /**
     * PRODUCT TEXT AND IMAGE. On any first-level item element is a type="item" attribute indicating that presenting this element is done with this theme.<br />
     * Value of this field should be looked up inside the item (attribute) that is indicated inside the theme.
     * Attribute is a custom post processed URL link file with a *compact* XML serialization of the relevant data fields.
     */
    @XmlEnumValue("item-product")
    ITEM_PRODUCT("item-product"),

    /**
     * PLAIN ITEM ATTRIBUTE.  On any first-level item element is a type="item" attribute indicating that presenting this element is done with this theme.<br />
     * Value of this field should be looked up inside the item (attribute) that is indicated inside the theme.
     * Attribute is plain non-ML text.
     */
    @XmlEnumValue("item")
    ITEM("item");

    private final String value;

    ThemeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Reverse lookup from an XML token to a constant, by linear scan in declaration order.
     * Matching is exact: "Facet" or "facet " does not resolve to FACET. A null argument never
     * equals any token and falls through to the exception.
     */
    public static ThemeType fromValue(String v) {
        for (ThemeType c: ThemeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // There is no fallback constant. An unknown token, or null, raises
        // IllegalArgumentException whose message is the rejected text itself, or "null".
        throw new IllegalArgumentException(v);
    }

}

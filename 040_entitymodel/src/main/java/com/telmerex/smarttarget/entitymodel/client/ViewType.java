package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "viewType")
@XmlEnum
public enum ViewType {

    /**
     * index view in input type=tree
     */
    @XmlEnumValue("index")
    INDEX("index"),

    /**
     * list of items in view
     */
    @XmlEnumValue("lister")
    LISTER("lister"),

    /**
     * detail of a single item view
     */
    @XmlEnumValue("detail")
    DETAIL("detail"),

    /**
     * search form
     */
    @XmlEnumValue("search")
    SEARCH("search"),

    /**
     * keeplist view
     */
    @XmlEnumValue("keeplist")
    KEEPLIST("keeplist"),

    /**
     * compare view
     */
    @XmlEnumValue("compare")
    COMPARE("compare"),

    /**
     * home template (special/custom)
     */
    @XmlEnumValue("home")
    HOME("home"),

    /**
     * summary (special?)
     */
    @XmlEnumValue("summary")
    SUMMARY("summary"),

    /**
     * redirect template
     */
    @XmlEnumValue("redirect")
    REDIRECT("redirect"),

    /**
     * empty result
     */
    @XmlEnumValue("empty")
    EMPTY("empty");

    private final String value;

    ViewType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup in declaration order. No trimming or case folding is applied.
     */
    public static ViewType fromValue(String v) {
        for (ViewType c: ViewType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unrecognised view token, or null, ends in IllegalArgumentException with the token as
        // message.
        throw new IllegalArgumentException(v);
    }

}

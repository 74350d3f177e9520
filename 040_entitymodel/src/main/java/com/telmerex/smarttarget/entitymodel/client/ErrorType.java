/*
 * Error categories reported in an error element's type attribute. Each constant carries its exact
 * XML token, some of which contain spaces or hyphens, so the Java names differ from the tokens.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "errorType")
@XmlEnum
public enum ErrorType {

    /**
     * The token contains spaces, so the XML has to carry this full string exactly.
     */
    @XmlEnumValue("no location and no secondid")
    NO_LOCATION_AND_NO_SECONDID("no location and no secondid"),
    @XmlEnumValue("itemnotfoundlocation")
    ITEMNOTFOUNDLOCATION("itemnotfoundlocation"),
    @XmlEnumValue("itemnotfound")
    ITEMNOTFOUND("itemnotfound"),
    @XmlEnumValue("itemnotfoundlocale")
    ITEMNOTFOUNDLOCALE("itemnotfoundlocale"),
    @XmlEnumValue("itemnotfounduniverse")
    ITEMNOTFOUNDUNIVERSE("itemnotfounduniverse"),
    @XmlEnumValue("emptykeeplist")
    EMPTYKEEPLIST("emptykeeplist"),
    @XmlEnumValue("missing-arguments")
    MISSING_ARGUMENTS("missing-arguments"),
    @XmlEnumValue("search-noresults")
    SEARCH_NORESULTS("search-noresults"),
    @XmlEnumValue("loading")
    LOADING("loading");
    private final String value;

    ErrorType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all nine constants for an exact match. For example "search-noresults" returns
     * SEARCH_NORESULTS, while "search_noresults" throws IllegalArgumentException with the input as
     * its message.
     */
    public static ErrorType fromValue(String v) {
        for (ErrorType c : ErrorType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Same token scheme as the other enums here. Note that the stored token is spelled "referedto",
 * and inputs must use that exact spelling.
 */
@XmlType(name = "universeType")
@XmlEnum
public enum UniverseType {

    /**
     * Universe selected as result universe.
     */
    @XmlEnumValue("selected")
    SELECTED("selected"),

    /**
     * Universe selected through a selection in another universe -- to find records within this universe, it's indicated
     * as the result universe for the current request.
     * This status does not indicate that the universe is actually the best universe to find records in for the request
     * at hand
     * as any other universe with the same property will be indicated as "referedto"
     */
    @XmlEnumValue("deselected")
    DESELECTED("deselected"),

    /**
     * Universe is referred to in a drill-up url - this means that when this breadcrumb is selected,
     * the selection is done in this universe.
     */
    @XmlEnumValue("referedto")
    REFEREDTO("referedto"),

    /**
     * This semicolon closes the constant list after the trailing comma. New constants can be
     * appended above it without touching the last entry.
     */
    ;

    private final String value;

    UniverseType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the token. A null or unknown value throws
     * IllegalArgumentException carrying the rejected text.
     */
    public static UniverseType fromValue(String v) {
        for (UniverseType c: UniverseType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * trivial typing for modeType, for more strictness, use the enumeration
 * 
 * <p>Java class for modeType.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <p/>
 * <pre>
 * * &lt;simpleType name="modeType">
 * *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 * *     &lt;enumeration value="user"/>
 * *     &lt;enumeration value="selectlocation_complex"/>
 * *     &lt;enumeration value="selectlocation_normal"/>
 * *     &lt;enumeration value="selectlocation_normal_catonly"/>
 * *     &lt;enumeration value="edit"/>
 * *   &lt;/restriction>
 * * &lt;/simpleType>
 * * </pre>
 * * 
 * * 
 */
@XmlType(name = "modeType")
@XmlEnum
public enum ModeType {

    @XmlEnumValue("user")
    USER("user"),
    @XmlEnumValue("selectlocation_complex")
    SELECTLOCATION_COMPLEX("selectlocation_complex"),
    @XmlEnumValue("selectlocation_normal")
    SELECTLOCATION_NORMAL("selectlocation_normal"),
    @XmlEnumValue("selectlocation_normal_catonly")
    SELECTLOCATION_NORMAL_CATONLY("selectlocation_normal_catonly"),
    @XmlEnumValue("edit")
    EDIT("edit");
    private final String value;

    ModeType(String v) {
        value = v;
    }

    /**
     * Returns the XML string, not name(). For example, SELECTLOCATION_NORMAL.value() is
     * "selectlocation_normal".
     */
    public String value() {
        return value;
    }

    /**
     * Needs an exact, case-sensitive match on the XML string. An unknown value or null throws
     * IllegalArgumentException with the input as the message.
     */
    public static ModeType fromValue(String v) {
        for (ModeType c: ModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

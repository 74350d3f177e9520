/*
 * Maps the campaign schema's static and dynamic operand kinds to enum constants; Operand and
 * SortItemFilter return STATIC when their attribute is unset.
 */
package com.telmerex.smarttarget.entitymodel.promotions;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "operandType", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
@XmlEnum
public enum OperandType {

    @XmlEnumValue("static")
    STATIC("static"),
    @XmlEnumValue("dynamic")
    DYNAMIC("dynamic");
    private final String value;

    OperandType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static OperandType fromValue(String v) {
        for (OperandType c: OperandType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // An unknown, differently cased or null string leaves the loop unmatched and throws, with
        // the input as message.
        throw new IllegalArgumentException(v);
    }

}

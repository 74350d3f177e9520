/*
 * Holds one filter operand value and whether it is dynamic; Action maps the flag to
 * OperandType.DYNAMIC and any other flag value to STATIC.
 */
package com.telmerex.smarttarget.promotions;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = {"value", "dynamic"})
public class ActionFilterOperand {

    public ActionFilterOperand() {
    }

    public ActionFilterOperand(String value, boolean dynamic) {
        this.value = value;
        this.dynamic = dynamic;
    }

    @XmlElement(name = "Dynamic")
    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    @XmlElement(name = "Value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private boolean dynamic;
    private String value;

}

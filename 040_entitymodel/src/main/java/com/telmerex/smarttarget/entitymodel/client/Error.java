/*
 * Root element error whose text is the message and whose optional type attribute classifies it
 * through ErrorType. Both are plain nullable fields.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "error")
public class Error {

    // Element text body, and because XmlValue is used the class cannot declare child elements.
    @XmlValue
    protected String value;
    @XmlAttribute
    protected ErrorType type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ErrorType getType() {
        return type;
    }

    public void setType(ErrorType value) {
        this.type = value;
    }

}

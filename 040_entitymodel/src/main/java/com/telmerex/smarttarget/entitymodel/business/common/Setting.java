/*
 * JAXB binding of a name/value pair whose two parts are both XML attributes, accessed through the
 * fields.
 */
package com.telmerex.smarttarget.entitymodel.business.common;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A name/value setting of a business entity (the setting elements of a campaign).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setting", namespace = "http://www.fredhopper.com/schema/fas/business-common/1.0")
public class Setting implements Serializable {

    @XmlAttribute(required = true)
    protected String name;
    /**
     * Not marked required, so an element without a value attribute leaves this field null.
     */
    @XmlAttribute
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

/*
 * Binds an XML element whose text content becomes value and whose optional type attribute is read
 * as an Operator. JAXB fills the two fields directly, so the getters and setters are plain
 * pass-throughs with no defaults.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilterAttributeCompoundOperator", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
public class ItemFilterAttributeCompoundOperator implements Serializable {

    @XmlValue
    protected String value;
    // Stays null when the type attribute is absent, and is then left out on output.
    @XmlAttribute
    protected Operator type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Operator getType() {
        return type;
    }

    public void setType(Operator value) {
        this.type = value;
    }

}

/*
 * Binds an item filter on creation date that carries only a required operator attribute of type
 * Operator, read and written through a plain getter and setter with no default.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilterCreateDate", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class ItemFilterCreateDate implements Serializable {

    /**
     * Null until it is set or read from XML; nothing in this class checks the required flag.
     */
    @XmlAttribute(required = true)
    protected Operator operator;

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator value) {
        this.operator = value;
    }

}

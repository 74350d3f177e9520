/*
 * Binds an item-filter attribute element. Its text is the value, and its attributes give a
 * required name, an optional FuzzyOperator and an ignore-case flag held as a string. Fields are
 * bound directly, so output sees the raw nulls even though getIgnoreCase supplies a default.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilterAttributeNonCompound", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
public class ItemFilterAttributeNonCompound implements Serializable {

    @XmlValue
    protected String value;
    @XmlAttribute
    protected FuzzyOperator operator;
    @XmlAttribute(name = "ignore-case")
    protected String ignoreCase;
    // Required only in the schema sense; setName accepts null without complaint.
    @XmlAttribute(required = true)
    protected String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FuzzyOperator getOperator() {
        return operator;
    }

    public void setOperator(FuzzyOperator value) {
        this.operator = value;
    }

    // Returns "no" when the attribute was never set but does not store it, so a later marshal
    // still leaves ignore-case out.
    public String getIgnoreCase() {
        if (ignoreCase == null) {
            return "no";
        } else {
            return ignoreCase;
        }
    }

    public void setIgnoreCase(String value) {
        this.ignoreCase = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}

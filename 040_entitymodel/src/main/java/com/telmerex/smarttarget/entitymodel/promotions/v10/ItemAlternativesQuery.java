/*
 * Binds the item-alternatives-query root element to the query part list it extends, adding one
 * weight attribute read and written straight through its getter and setter.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "weightedQueryPartList", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
@XmlRootElement(name = "item-alternatives-query", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class ItemAlternativesQuery extends QueryPartList
    implements Serializable {

    /**
     * Being a primitive float, weight reads 0.0 until set, so an unset weight cannot be told apart
     * from an explicit zero.
     */
    @XmlAttribute(required = true)
    protected float weight;

    /**
     * Gets the value of the weight property.
     */
    public float getWeight() {
        return weight;
    }

    /**
     * Sets the value of the weight property.
     */
    public void setWeight(float value) {
        this.weight = value;
    }

}

package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for limitItemFilter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="limitItemFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="size" type="{http://www.w3.org/2001/XMLSchema}int" default="2147483647" />
 *       &lt;attribute name="from" type="{http://www.w3.org/2001/XMLSchema}int" default="1" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "limitItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class LimitItemFilter
        extends ItemFilter
        implements Serializable
{
    /**
     * Both attributes are Integers so that absent stays null and is not written back. The getters
     * supply the schema defaults instead.
     */
    @XmlAttribute
    protected Integer from;
    @XmlAttribute
    protected Integer size;

    /**
     * Gets the value of the from property.
     *
     * @return
     *     possible object is
     *     {@link int }
     *
     */
    public int getFrom() {
        // Absent from reads as 1, the schema default. Explicit and defaulted values cannot be told
        // apart through this getter.
        if (from == null) {
            return 1;
        }
        return from;
    }

    /**
     * Sets the value of the from property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setFrom(Integer value) {
        this.from = value;
    }

    /**
     * Gets the value of the size property.
     *
     * @return
     *     possible object is
     *     {@link int }
     *
     */
    public int getSize() {
        // Absent size reads as Integer.MAX_VALUE. Arithmetic on this default overflows: 1 +
        // 2147483647 wraps to -2147483648 in int.
        if (size == null) {
            return Integer.MAX_VALUE;
        }
        return size;
    }

    /**
     * Sets the value of the size property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setSize(Integer value) {
        // Passing null restores the defaulted reading in getSize.
        this.size = value;
    }
}

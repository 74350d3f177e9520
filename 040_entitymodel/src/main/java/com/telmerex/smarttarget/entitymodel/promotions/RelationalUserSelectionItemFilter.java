package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for relationalUserSelectionItemFilter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="relationalUserSelectionItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;attribute name="enable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relationalUserSelectionItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class RelationalUserSelectionItemFilter
        extends ItemFilter
        implements Serializable
{
    /**
     * The schema gives enable no default. Null here means absent, and isEnable reports it as
     * false, the same as an explicit false.
     */
    @XmlAttribute
    protected Boolean enable;

    /**
     * Gets the value of the enable property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isEnable() {
        if (enable == null) {
            return false;
        } else {
            return enable;
        }
    }

    /**
     * Sets the value of the enable property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setEnable(Boolean value) {
        // Passing null drops the attribute on output, while isEnable still returns false.
        this.enable = value;
    }
}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element ref="{}link" minOccurs="0"/>
 * *         &lt;element ref="{}value"/>
 * *       &lt;/sequence>
 * *       &lt;attribute name="nr" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 * *       &lt;attribute name="selected" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "filtersection")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "link",
    "value"
})
public class Filtersection {

    // Optional, and it comes before value in the sequence. It is null when absent.
    protected Link link;
    @XmlElement(required = true)
    protected Value value;
    // A primitive int, so a missing attribute leaves 0, the same as an explicit nr="0".
    // required=true is only checked when schema validation is enabled.
    @XmlAttribute(required = true)
    protected int nr;
    @XmlAttribute
    protected Boolean selected;

    /**
     * Gets the value of the link property.
     */
    public Link getLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     */
    public void setLink(Link value) {
        this.link = value;
    }

    /**
     * Gets the value of the value property.
     */
    public Value getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Gets the value of the nr property.
     */
    public int getNr() {
        return nr;
    }

    /**
     * Sets the value of the nr property.
     */
    public void setNr(int value) {
        this.nr = value;
    }

    /**
     * Gets the value of the selected property.
     */
    public Boolean isSelected() {
        // Returns null when the attribute is absent, not false.
        return selected;
    }

    /**
     * Sets the value of the selected property.
     */
    public void setSelected(Boolean value) {
        this.selected = value;
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 
 * 			This section contains facet information and is sort of derived from the CQS.
 * 			It only shows the values relevant to the visitor. If a value is not selected
 * 			and can not lead to a valid set of items (according to 2step) in the set, the value is removed
 * 		
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element ref="{}results" minOccurs="0"/>
 * *         &lt;element ref="{}heading" minOccurs="0"/>
 * *         &lt;element ref="{}items"/>
 * *       &lt;/sequence>
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "items-section")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "results",
    "heading",
    "items"
})
public class ItemsSection {

    // results and heading are optional and may be null. propOrder fixes the order as results,
    // heading, items.
    protected Results results;
    protected Heading heading;
    // Required in the schema, but it stays null if the document lacks it and validation is off.
    @XmlElement(required = true)
    protected Items items;

    /**
     * Gets the value of the results property.
     */
    public Results getResults() {
        return results;
    }

    /**
     * Sets the value of the results property.
     */
    public void setResults(Results value) {
        this.results = value;
    }

    /**
     * Gets the value of the heading property.
     */
    public Heading getHeading() {
        return heading;
    }

    /**
     * Sets the value of the heading property.
     */
    public void setHeading(Heading value) {
        this.heading = value;
    }

    /**
     * Gets the value of the items property.
     */
    public Items getItems() {
        return items;
    }

    /**
     * Sets the value of the items property.
     */
    public void setItems(Items value) {
        this.items = value;
    }

}

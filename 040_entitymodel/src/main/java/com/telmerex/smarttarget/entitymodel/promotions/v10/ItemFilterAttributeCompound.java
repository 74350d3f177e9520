package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for itemFilterAttributeCompound complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="itemFilterAttributeCompound">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="operator" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}attributeCompoundOperator" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="match-for-alternatives" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}itemFilterAttributeMatchType" />
 *       &lt;attribute name="aggregation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="inverted" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilterAttributeCompound", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "operators"
})
public class ItemFilterAttributeCompound implements Serializable {

    // Unlike ItemFilterAttribute, the operators here are a typed element list, not mixed content.
    // Text between operator elements is not kept, and the order of the operator elements is.
    @XmlElement(name = "operator", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<ItemFilterAttributeCompoundOperator> operators;
    // No default. Null means the match-for-alternatives attribute is absent and is not written.
    @XmlAttribute(name = "match-for-alternatives")
    protected ItemFilterAttributeMatchType matchForAlternatives;
    // aggregation is free text and is not validated against any set of values.
    @XmlAttribute
    protected String aggregation;
    // Boxed so that an absent inverted attribute stays null and is omitted on output. The getter
    // supplies the schema default.
    @XmlAttribute
    protected Boolean inverted;
    // The schema requires name, but the field can be null here. No check is made before writing.
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the operators property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operators property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getOperators().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemFilterAttributeCompoundOperator }
     */
    public List<ItemFilterAttributeCompoundOperator> getOperators() {
        // Created on first access, so callers never get null. An element with no operator children
        // yields an empty list, and all changes go through this live list.
        if (operators == null) {
            operators = new ArrayList<>();
        }
        return this.operators;
    }

    /**
     * Gets the value of the matchForAlternatives property.
     * 
     * @return possible object is
     *         {@link ItemFilterAttributeMatchType }
     */
    public ItemFilterAttributeMatchType getMatchForAlternatives() {
        return matchForAlternatives;
    }

    /**
     * Sets the value of the matchForAlternatives property.
     * 
     * @param value
     *            allowed object is
     *            {@link ItemFilterAttributeMatchType }
     */
    public void setMatchForAlternatives(ItemFilterAttributeMatchType value) {
        this.matchForAlternatives = value;
    }

    /**
     * Gets the value of the aggregation property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getAggregation() {
        return aggregation;
    }

    /**
     * Sets the value of the aggregation property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setAggregation(String value) {
        this.aggregation = value;
    }

    /**
     * Gets the value of the inverted property.
     * 
     * @return possible object is
     *         {@link Boolean }
     */
    public boolean isInverted() {
        // A missing inverted attribute reads as false, matching the schema default. Reading this
        // value does not store false in the field.
        if (inverted == null) {
            return false;
        } else {
            return inverted;
        }
    }

    /**
     * Sets the value of the inverted property.
     * 
     * @param value
     *            allowed object is
     *            {@link Boolean }
     */
    public void setInverted(Boolean value) {
        this.inverted = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }
}

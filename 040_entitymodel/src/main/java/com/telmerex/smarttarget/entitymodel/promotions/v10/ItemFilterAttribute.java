package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for itemFilterAttribute complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="itemFilterAttribute">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="operator" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}operator" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="match-for-alternatives" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}itemFilterAttributeMatchType" />
 *       &lt;attribute name="aggregation" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="operator" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}fuzzyOperator" />
 *       &lt;attribute name="ignore-case" type="{http://www.w3.org/2001/XMLSchema}string" default="no" />
 *       &lt;attribute name="inverted" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilterAttribute", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "content"
})
public class ItemFilterAttribute
    implements Serializable {

    /**
     * Mixed content: text and "operator" elements.
     */
    @XmlElementRef(name = "operator", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class)
    @XmlMixed
    protected List<Serializable> content;
    // No default. Null means the match-for-alternatives attribute is absent and is left out when
    // written.
    @XmlAttribute(name = "match-for-alternatives")
    protected ItemFilterAttributeMatchType matchForAlternatives;
    // aggregation is free text and is not checked against ConditionAggregation or any other list.
    @XmlAttribute
    protected String aggregation;
    // This is the operator attribute, a single FuzzyOperator. It is separate from any operator
    // child elements, which land in the mixed content list.
    @XmlAttribute
    protected FuzzyOperator operator;
    // ignore-case is a string, not a boolean, so values like "yes" or "true" are kept verbatim.
    // The schema default "no" is applied only by the getter.
    @XmlAttribute(name = "ignore-case")
    protected String ignoreCase;
    // Boxed so that an absent inverted attribute stays null and is not written. The getter maps
    // null to false.
    @XmlAttribute
    protected Boolean inverted;
    // The schema requires name, but nothing here checks it, and null leaves the attribute out on
    // output.
    @XmlAttribute(required = true)
    protected String name;

    /**
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * {@link JAXBElement }
     * <p/>
     * Returns the live list of the mixed content.
     */
    public List<Serializable> getContent() {
        // Created on first access. Entries appear in document order. Text runs, including
        // whitespace between elements, come as String entries. Each operator child comes as a
        // JAXBElement wrapper, so callers must tell the two apart before use.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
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
     * Gets the value of the operator property.
     * 
     * @return possible object is
     *         {@link FuzzyOperator }
     */
    public FuzzyOperator getOperator() {
        return operator;
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *            allowed object is
     *            {@link FuzzyOperator }
     */
    public void setOperator(FuzzyOperator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the ignoreCase property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getIgnoreCase() {
        // A missing ignore-case reads as "no". Any other stored string is returned unchanged, with
        // no normalisation of case or spelling.
        if (ignoreCase == null) {
            return "no";
        } else {
            return ignoreCase;
        }
    }

    /**
     * Sets the value of the ignoreCase property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setIgnoreCase(String value) {
        this.ignoreCase = value;
    }

    /**
     * Gets the value of the inverted property.
     * 
     * @return possible object is
     *         {@link Boolean }
     */
    public boolean isInverted() {
        // A missing inverted attribute reads as false, matching the schema default. The field
        // keeps null so the attribute stays absent on output.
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

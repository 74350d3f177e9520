package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Item filters define restrictions on the set of potential items that can be visible as content items.
 * <p/>
 * <p>Java class for itemFilter complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="itemFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="random-category" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="attribute" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}itemFilterAttribute" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="create-date" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}itemFilterCreateDate" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="second-id" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="show-max" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="items-sorted-by" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="condition-aggregation" type="{http://www.fredhopper.com/schema/fas/promotion/1.0}conditionAggregation" default="all" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilter", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "randomCategories",
    "attributesAndCreateDates",
    "secondIds"
})
@XmlRootElement(name = "item-filter", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class ItemFilter implements Serializable {

    // random-category elements come first in the output, then attributes and create-dates, then
    // second-id, as propOrder fixes.
    @XmlElement(name = "random-category", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<String> randomCategories;
    // Attribute and create-date entries share one list, so their interleaved order in the document
    // is kept both ways. The element name on output follows each entry's runtime class.
    // ItemFilterAttribute becomes attribute and ItemFilterCreateDate becomes create-date. Other
    // types are not mapped by this annotation.
    @XmlElements({@XmlElement(name = "attribute", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = ItemFilterAttribute.class),
            @XmlElement(name = "create-date", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = ItemFilterCreateDate.class)})
    protected List<Object> attributesAndCreateDates;
    // second-id strings are written last, one element per entry, in list order.
    @XmlElement(name = "second-id", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<String> secondIds;
    // Boxed so that an absent show-max stays null and is not written. The schema gives no default,
    // and no range is checked here, so zero or negative values pass through.
    @XmlAttribute(name = "show-max")
    protected Integer showMax;
    // Free text with no check against any list of sort keys. Null omits the attribute.
    @XmlAttribute(name = "items-sorted-by")
    protected String itemsSortedBy;
    // Null here means the attribute is absent. The getter, not this field, supplies the schema
    // default.
    @XmlAttribute(name = "condition-aggregation")
    protected ConditionAggregation conditionAggregation;

    /**
     * Gets the value of the randomCategories property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the randomCategories property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getRandomCategories().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getRandomCategories() {
        // Created on first access, so callers never get null. An item-filter without
        // random-category elements yields an empty list.
        if (randomCategories == null) {
            randomCategories = new ArrayList<>();
        }
        return this.randomCategories;
    }

    /**
     * Gets the value of the attributesAndCreateDates property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attributesAndCreateDates property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getAttributesAndCreateDates().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemFilterAttribute }
     * {@link ItemFilterCreateDate }
     */
    public List<Object> getAttributesAndCreateDates() {
        // Created on first access. Entries are typed as Object, so callers must check each entry
        // against ItemFilterAttribute or ItemFilterCreateDate before casting.
        if (attributesAndCreateDates == null) {
            attributesAndCreateDates = new ArrayList<>();
        }
        return this.attributesAndCreateDates;
    }

    /**
     * Gets the value of the secondIds property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the secondIds property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getSecondIds().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getSecondIds() {
        // Created on first access, so an item-filter without second-id elements yields an empty
        // list, not null.
        if (secondIds == null) {
            secondIds = new ArrayList<>();
        }
        return this.secondIds;
    }

    /**
     * Gets the value of the showMax property.
     * 
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getShowMax() {
        return showMax;
    }

    /**
     * Sets the value of the showMax property.
     * 
     * @param value
     *            allowed object is
     *            {@link Integer }
     */
    public void setShowMax(Integer value) {
        this.showMax = value;
    }

    /**
     * Gets the value of the itemsSortedBy property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getItemsSortedBy() {
        return itemsSortedBy;
    }

    /**
     * Sets the value of the itemsSortedBy property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setItemsSortedBy(String value) {
        this.itemsSortedBy = value;
    }

    /**
     * Gets the value of the conditionAggregation property.
     * 
     * @return possible object is
     *         {@link ConditionAggregation }
     */
    public ConditionAggregation getConditionAggregation() {
        // A missing condition-aggregation reads as ALL, matching the schema default. The field
        // stays null, so reading does not add the attribute on output.
        if (conditionAggregation == null) {
            return ConditionAggregation.ALL;
        } else {
            return conditionAggregation;
        }
    }

    /**
     * Sets the value of the conditionAggregation property.
     * 
     * @param value
     *            allowed object is
     *            {@link ConditionAggregation }
     */
    public void setConditionAggregation(ConditionAggregation value) {
        this.conditionAggregation = value;
    }
}

package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Campaign content with item filters
 * <p/>
 * <p/>
 * Java class for campaignItemContent complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="campaignItemContent">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}campaignContent">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}item-filter" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="query" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campaignItemContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"itemFilters",})
public class CampaignItemContent
    extends CampaignContent
    implements Serializable {

    // Each entry is a JAXBElement because filters are element references that may be any
    // ItemFilter subclass. The element name tells which concrete filter it is. The schema wants at
    // least one, but JAXB accepts an empty list.
    @XmlElementRef(name = "item-filter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", type = JAXBElement.class)
    protected List<JAXBElement<? extends ItemFilter>> itemFilters;
    // Optional query attribute. A null value omits it on output.
    @XmlAttribute
    protected String query;

    /**
     * An item selector to identify promoted items and the way they are to be selected.
     * Gets the value of the itemFilters property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the itemFilters property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItemFilters().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link FQLItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link CustomItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link MatchItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link GenericItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link TriggerItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link FacetItemFilter }{@code >}
     * {@link JAXBElement }{@code <}{@link CurrentItemFilter }{@code >}
     *
     * @return item filter
     */
    public List<JAXBElement<? extends ItemFilter>> getItemFilters() {
        // Lazy creation. Entries added must be JAXBElement wrappers naming a known item-filter
        // element, not bare filter objects.
        if (itemFilters == null) {
            itemFilters = new ArrayList<JAXBElement<? extends ItemFilter>>();
        }
        return this.itemFilters;
    }

    /**
     * A custom NQL query; if specified, returns promoted items.
     *
     * @return query
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     *
     * @param value
     */
    public void setQuery(String value) {
        this.query = value;
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child element order on marshalling. When a non-empty propOrder is given,
 * every mapped field must be listed, and a new element field left out of it makes JAXB context
 * creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "error",
    "link",
    "facetmap",
    "breadcrumbs",
    "itemsSection",
    "themes",
    "queryAlternatives",
    "displayFields",
    "attributeTypes"
})
@XmlRootElement(name = "universe")

public class Universe {


    // An Error type in this package, if one exists, takes precedence over java.lang.Error under
    // Java name resolution. This is the optional error element, and it is null when absent.
    protected Error error;
    // required only shapes the generated schema. Without a schema set for validation, JAXB accepts
    // input lacking link and leaves this field null, so callers cannot assume getLink is non-null.
    @XmlElement(required = true)
    protected Link link;
    // Zero or more facetmap elements, kept in document order. It stays null until read through
    // getFacetmap.
    protected List<Facetmap> facetmap;
    protected Breadcrumbs breadcrumbs;
    @XmlElement(name = "items-section")
    protected ItemsSection itemsSection;
    // Each entry is a full themes element, so one universe can carry several theme groups, each
    // with its own itemid.
    protected List<Themes> themes;
    @XmlElement(name = "query-alternatives")
    protected QueryAlternatives queryAlternatives;
    @XmlElement(name = "display-fields")
    protected DisplayFields displayFields;
    @XmlElement(name = "attribute-types")
    protected AttributeTypes attributeTypes;
    // Optional. A null name omits the attribute on output.
    @XmlAttribute
    protected String name;
    // Stays null when the attribute is absent. getType substitutes a default without writing it
    // back.
    @XmlAttribute
    protected UniverseType type;

    /**
     * Gets the value of the error property.
     *
     * @return possible object is
     * {@link Error }
     */
    public Error getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     *
     * @param value allowed object is
     *              {@link Error }
     */
    public void setError(Error value) {
        this.error = value;
    }

    /**
     * Gets the value of the link property.
     *
     * @return possible object is
     * {@link Link }
     */
    public Link getLink() {
        return link;
    }

    /**
     * Sets the value of the link property.
     *
     * @param value allowed object is
     *              {@link Link }
     */
    public void setLink(Link value) {
        this.link = value;
    }

    /**
     * Gets the value of the facetmap property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the facetmap property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFacetmap().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Facetmap }
     */
    public List<Facetmap> getFacetmap() {
        // Lazy creation gives callers a live, never-null list. Additions made through it are what
        // gets marshalled.
        if (facetmap == null) {
            facetmap = new ArrayList<Facetmap>();
        }
        return this.facetmap;
    }

    /**
     * Gets the value of the breadcrumbs property.
     *
     * @return possible object is
     * {@link Breadcrumbs }
     */
    public Breadcrumbs getBreadcrumbs() {
        return breadcrumbs;
    }

    /**
     * Sets the value of the breadcrumbs property.
     *
     * @param value allowed object is
     *              {@link Breadcrumbs }
     */
    public void setBreadcrumbs(Breadcrumbs value) {
        this.breadcrumbs = value;
    }

    /**
     * Gets the value of the itemsSection property.
     *
     * @return possible object is
     * {@link ItemsSection }
     */
    public ItemsSection getItemsSection() {
        return itemsSection;
    }

    /**
     * Sets the value of the itemsSection property.
     *
     * @param value allowed object is
     *              {@link ItemsSection }
     */
    public void setItemsSection(ItemsSection value) {
        this.itemsSection = value;
    }

    /**
     * Gets the value of the themes property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the themes property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getThemes().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Themes }
     */
    public List<Themes> getThemes() {
        // Same lazy pattern as getFacetmap. An empty list writes no themes elements.
        if (themes == null) {
            themes = new ArrayList<Themes>();
        }
        return this.themes;
    }

    /**
     * Gets the value of the queryAlternatives property.
     *
     * @return possible object is
     * {@link QueryAlternatives }
     */
    public QueryAlternatives getQueryAlternatives() {
        return queryAlternatives;
    }

    /**
     * Sets the value of the queryAlternatives property.
     *
     * @param value allowed object is
     *              {@link QueryAlternatives }
     */
    public void setQueryAlternatives(QueryAlternatives value) {
        this.queryAlternatives = value;
    }

    /**
     * Gets the value of the displayFields property.
     *
     * @return possible object is
     * {@link DisplayFields }
     */
    public DisplayFields getDisplayFields() {
        return displayFields;
    }

    /**
     * Sets the value of the displayFields property.
     *
     * @param value allowed object is
     *              {@link DisplayFields }
     */
    public void setDisplayFields(DisplayFields value) {
        this.displayFields = value;
    }

    /**
     * Gets the value of the attributeTypes property.
     *
     * @return possible object is
     * {@link AttributeTypes }
     */
    public AttributeTypes getAttributeTypes() {
        return attributeTypes;
    }

    /**
     * Sets the value of the attributeTypes property.
     *
     * @param value allowed object is
     *              {@link AttributeTypes }
     */
    public void setAttributeTypes(AttributeTypes value) {
        this.attributeTypes = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link UniverseType }
     */
    public UniverseType getType() {
        // Default for a missing type attribute. A universe element without type reads as
        // DESELECTED, yet the field stays null, so re-marshalling still omits the attribute rather
        // than writing "deselected".
        if (type == null) {
            return UniverseType.DESELECTED;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link UniverseType }
     */
    public void setType(UniverseType value) {
        this.type = value;
    }

}

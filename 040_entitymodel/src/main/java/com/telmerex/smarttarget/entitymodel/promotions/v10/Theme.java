/*
 * Maps a theme element in the promotion namespace to a flat bean. Child elements carry text and
 * nested structures such as static content, item filter, schedule, location, views, request
 * matchers and custom fields. Attributes carry flags, identifiers, facet settings and query
 * strings. JAXB reads and writes the fields directly, so getters and setters serve only Java code.
 * Several getters return a default when an attribute is absent while the field stays null, so the
 * attribute is not written back; passing null to their setters restores that default, and every
 * other getter returns null for anything absent.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A representation of a theme defined in Fredhopper's Merchandising.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "promotion", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    })
@XmlRootElement(name = "theme", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class Theme implements Serializable
{

    // Marked required for the schema, but no getter default exists, so an unset title or slogan
    // reads as null.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", required = true)
    protected String title;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", required = true)
    protected String slogan;
    @XmlElement(name = "display-fields", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected String displayFields;
    @XmlElement(name = "sort-order", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected String sortOrder;
    // Nested element mapped to StaticContent; null when the theme has no static-content child.
    @XmlElement(name = "static-content", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected StaticContent staticContent;
    @XmlElement(name = "item-filter", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", required = true)
    protected ItemFilter itemFilter;
    @XmlElement(name = "custom-fields", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected CustomFields customFields;
    // Holds the time intervals and time patterns for the theme; null when the element is absent,
    // which is not the same as an empty Schedule.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected Schedule schedule;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", required = true)
    protected Location location;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected Views views;
    // Possibly nested group of request matchers; null means no element at all, not an empty group.
    @XmlElement(name = "request-matchers", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected RequestMatchers requestMatchers;
    // Shares its XML name with the attribute mapped to itemAlternativesQuery below. One is a child
    // element and the other an attribute, each read and written on its own, so both can be present
    // at once.
    @XmlElement(name = "item-alternatives-query", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected ItemAlternativesQuery itemAlternativesQueryFromElement;
    // Wrapper types here let an absent attribute stay null, which the boolean getters below turn
    // into defaults.
    @XmlAttribute
    protected Boolean active;
    @XmlAttribute(name = "user-types")
    protected String userTypes;
    @XmlAttribute(name = "restrict-to-primary-universe")
    protected Boolean restrictToPrimaryUniverse;
    @XmlAttribute
    protected String locale;
    @XmlAttribute
    protected PromotionType type;
    @XmlAttribute(name = "show-only-static-content")
    protected Boolean showOnlyStaticContent;
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(name = "static-source-query")
    protected String staticSourceQuery;
    // Integer rather than int so that absence can be detected; getFilterMinItems then reports 1.
    @XmlAttribute(name = "filter-min-items")
    protected Integer filterMinItems;
    @XmlAttribute(name = "facet-name")
    protected String facetName;
    @XmlAttribute(name = "facet-index")
    protected String facetIndex;
    @XmlAttribute(name = "facet-value-name")
    protected String facetValueName;
    @XmlAttribute(name = "facet-value-index")
    protected String facetValueIndex;
    // Enum-typed attribute with no getter default, so it reads as null when absent.
    @XmlAttribute(name = "facet-sort-by")
    protected FacetSortBy facetSortBy;
    @XmlAttribute(name = "item-relatives-source")
    protected String itemRelativesSource;
    @XmlAttribute(name = "item-alternatives-query")
    protected String itemAlternativesQuery;
    @XmlAttribute(name = "item-alternatives-query-type")
    protected String itemAlternativesQueryType;
    @XmlAttribute(name = "detail-item-match-query")
    protected String detailItemMatchQuery;
    @XmlAttribute(name = "static-items")
    protected String staticItems;
    @XmlAttribute
    protected String creator;
    // Kept as unparsed text, and no date format is checked here.
    @XmlAttribute(name = "create-date")
    protected String createDate;
    @XmlAttribute(name = "filter-static-source-with-relational-user-selections")
    protected Boolean filterStaticSourceWithRelationalUserSelections;
    // Required in the schema like id, with no default in its getter.
    @XmlAttribute(required = true)
    protected String name;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        this.title = value;
    }

    public String getSlogan()
    {
        return slogan;
    }

    public void setSlogan(String value)
    {
        this.slogan = value;
    }

    public String getDisplayFields()
    {
        return displayFields;
    }

    public void setDisplayFields(String value)
    {
        this.displayFields = value;
    }

    public String getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(String value)
    {
        this.sortOrder = value;
    }

    public StaticContent getStaticContent()
    {
        return staticContent;
    }

    public void setStaticContent(StaticContent value)
    {
        this.staticContent = value;
    }

    public ItemFilter getItemFilter()
    {
        return itemFilter;
    }

    public void setItemFilter(ItemFilter value)
    {
        this.itemFilter = value;
    }

    public CustomFields getCustomFields()
    {
        return customFields;
    }

    public void setCustomFields(CustomFields value)
    {
        this.customFields = value;
    }

    public Schedule getSchedule()
    {
        return schedule;
    }

    public void setSchedule(Schedule value)
    {
        this.schedule = value;
    }

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location value)
    {
        this.location = value;
    }

    public Views getViews()
    {
        return views;
    }

    public void setViews(Views value)
    {
        this.views = value;
    }

    public RequestMatchers getRequestMatchers()
    {
        return requestMatchers;
    }

    public void setRequestMatchers(RequestMatchers value)
    {
        this.requestMatchers = value;
    }

    public ItemAlternativesQuery getItemAlternativesQueryFromElement()
    {
        return itemAlternativesQueryFromElement;
    }

    public void setItemAlternativesQueryFromElement(ItemAlternativesQuery value)
    {
        this.itemAlternativesQueryFromElement = value;
    }

    // Unboxes the field: an absent attribute gives true and an explicit false gives false. Setting
    // null brings back true, not false.
    public boolean isActive()
    {
        if (active == null)
        {
            return true;
        } else
        {
            return active;
        }
    }

    public void setActive(Boolean value)
    {
        this.active = value;
    }

    public String getUserTypes()
    {
        return userTypes;
    }

    public void setUserTypes(String value)
    {
        this.userTypes = value;
    }

    // An absent attribute reads as false, unlike isActive, whose default is true.
    public boolean isRestrictToPrimaryUniverse()
    {
        if (restrictToPrimaryUniverse == null)
        {
            return false;
        } else
        {
            return restrictToPrimaryUniverse;
        }
    }

    public void setRestrictToPrimaryUniverse(Boolean value)
    {
        this.restrictToPrimaryUniverse = value;
    }

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(String value)
    {
        this.locale = value;
    }

    public PromotionType getType()
    {
        return type;
    }

    public void setType(PromotionType value)
    {
        this.type = value;
    }

    // An absent attribute reads as false.
    public boolean isShowOnlyStaticContent()
    {
        if (showOnlyStaticContent == null)
        {
            return false;
        } else
        {
            return showOnlyStaticContent;
        }
    }

    public void setShowOnlyStaticContent(Boolean value)
    {
        this.showOnlyStaticContent = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setId(String value)
    {
        this.id = value;
    }

    public String getStaticSourceQuery()
    {
        return staticSourceQuery;
    }

    public void setStaticSourceQuery(String value)
    {
        this.staticSourceQuery = value;
    }

    // Returns a primitive int with 1 for a null field. An element without filter-min-items reads
    // as 1, while filter-min-items="0" reads as 0.
    public int getFilterMinItems()
    {
        if (filterMinItems == null)
        {
            return 1;
        } else
        {
            return filterMinItems;
        }
    }

    public void setFilterMinItems(Integer value)
    {
        this.filterMinItems = value;
    }

    public String getFacetName()
    {
        return facetName;
    }

    public void setFacetName(String value)
    {
        this.facetName = value;
    }

    // An absent facet-index reads as "all", and the text is not checked against any set of values.
    public String getFacetIndex()
    {
        if (facetIndex == null)
        {
            return "all";
        } else
        {
            return facetIndex;
        }
    }

    public void setFacetIndex(String value)
    {
        this.facetIndex = value;
    }

    public String getFacetValueName()
    {
        return facetValueName;
    }

    public void setFacetValueName(String value)
    {
        this.facetValueName = value;
    }

    // An absent facet-value-index reads as "none", a different default from getFacetIndex.
    public String getFacetValueIndex()
    {
        if (facetValueIndex == null)
        {
            return "none";
        } else
        {
            return facetValueIndex;
        }
    }

    public void setFacetValueIndex(String value)
    {
        this.facetValueIndex = value;
    }

    public FacetSortBy getFacetSortBy()
    {
        return facetSortBy;
    }

    public void setFacetSortBy(FacetSortBy value)
    {
        this.facetSortBy = value;
    }

    public String getItemRelativesSource()
    {
        return itemRelativesSource;
    }

    public void setItemRelativesSource(String value)
    {
        this.itemRelativesSource = value;
    }

    // Returns the attribute form only; the element of the same name is read through
    // getItemAlternativesQueryFromElement.
    public String getItemAlternativesQuery()
    {
        return itemAlternativesQuery;
    }

    public void setItemAlternativesQuery(String value)
    {
        this.itemAlternativesQuery = value;
    }

    public String getItemAlternativesQueryType()
    {
        return itemAlternativesQueryType;
    }

    public void setItemAlternativesQueryType(String value)
    {
        this.itemAlternativesQueryType = value;
    }

    public String getDetailItemMatchQuery()
    {
        return detailItemMatchQuery;
    }

    public void setDetailItemMatchQuery(String value)
    {
        this.detailItemMatchQuery = value;
    }

    public String getStaticItems()
    {
        return staticItems;
    }

    public void setStaticItems(String value)
    {
        this.staticItems = value;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String value)
    {
        this.creator = value;
    }

    public String getCreateDate()
    {
        return createDate;
    }

    public void setCreateDate(String value)
    {
        this.createDate = value;
    }

    // An absent attribute reads as false; setting null restores that.
    public boolean isFilterStaticSourceWithRelationalUserSelections()
    {
        if (filterStaticSourceWithRelationalUserSelections == null)
        {
            return false;
        } else
        {
            return filterStaticSourceWithRelationalUserSelections;
        }
    }

    public void setFilterStaticSourceWithRelationalUserSelections(Boolean value)
    {
        this.filterStaticSourceWithRelationalUserSelections = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value)
    {
        this.name = value;
    }
}

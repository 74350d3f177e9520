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
 * Maps the {@code theme} XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "title",
    "slogan",
    "customFields",
    "staticContent",
    "link",
    "items"
})
@XmlRootElement(name = "theme")
public class Theme {

    // Optional text children with no annotation, so their element names are the field names.
    // Absent means null.
    protected String title;
    protected String slogan;
    // The hyphenated XML names differ from the Java field names, and the propOrder entries use the
    // field names. Renaming a field means changing propOrder as well.
    @XmlElement(name = "custom-fields")
    protected CustomFields customFields;
    @XmlElement(name = "static-content")
    protected StaticContent staticContent;
    // Each Link becomes its own link element, written after static-content and before items as
    // propOrder fixes.
    protected List<Link> link;
    // A single items child, unlike the repeated link elements.
    protected Items items;
    // id, name and type are required attributes in the schema; without validation an absent one is
    // left null.
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected String name;
    // The accepted strings come from ThemeType's own XmlEnumValue annotations.
    @XmlAttribute(required = true)
    protected ThemeType type;
    // An optional attribute; null writes no items-query attribute.
    @XmlAttribute(name = "items-query")
    protected String itemsQuery;

    /**
     * Gets the value of the title property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the slogan property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getSlogan() {
        return slogan;
    }

    /**
     * Sets the value of the slogan property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setSlogan(String value) {
        this.slogan = value;
    }

    /**
     * Gets the value of the customFields property.
     *
     * @return possible object is
     * {@link CustomFields }
     * 
     */
    public CustomFields getCustomFields() {
        return customFields;
    }

    /**
     * Sets the value of the customFields property.
     *
     * @param value allowed object is
     * {@link CustomFields }
     * 
     */
    public void setCustomFields(CustomFields value) {
        this.customFields = value;
    }

    /**
     * Gets the value of the staticContent property.
     *
     * @return possible object is
     * {@link StaticContent }
     * 
     */
    public StaticContent getStaticContent() {
        return staticContent;
    }

    /**
     * Sets the value of the staticContent property.
     *
     * @param value allowed object is
     * {@link StaticContent }
     * 
     */
    public void setStaticContent(StaticContent value) {
        this.staticContent = value;
    }

    /**
     * Gets the value of the link property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the link property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLink().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Link }
     *
     */
    public List<Link> getLink() {
        // The list is created on first access and returned live, so adding to it adds link
        // elements on the next marshal.
        if (link == null) {
            link = new ArrayList<Link>();
        }
        return this.link;
    }

    /**
     * Gets the value of the items property.
     *
     * @return possible object is
     * {@link Items }
     * 
     */
    public Items getItems() {
        return items;
    }

    /**
     * Sets the value of the items property.
     *
     * @param value allowed object is
     * {@link Items }
     * 
     */
    public void setItems(Items value) {
        this.items = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link ThemeType }
     * 
     */
    public ThemeType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     * {@link ThemeType }
     * 
     */
    public void setType(ThemeType value) {
        this.type = value;
    }

    /**
     * Gets the value of the itemsQuery property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getItemsQuery() {
        return itemsQuery;
    }

    /**
     * Sets the value of the itemsQuery property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setItemsQuery(String value) {
        this.itemsQuery = value;
    }

}

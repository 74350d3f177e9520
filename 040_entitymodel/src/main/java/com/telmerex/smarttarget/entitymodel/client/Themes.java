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
 * With FIELD access, JAXB reads and writes the protected fields directly and ignores the
 * accessors. propOrder makes all theme elements come before attribute-types on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "theme",
    "attributeTypes"
})
@XmlRootElement(name = "themes")

public class Themes {

    // Null until unmarshalling fills it or getTheme is first called. No theme elements and an
    // empty list marshal identically.
    protected List<Theme> theme;
    @XmlElement(name = "attribute-types")
    protected AttributeTypes attributeTypes;
    // Optional attribute. A null value leaves itemid out of the marshalled element.
    @XmlAttribute
    protected String itemid;

    /**
     * Gets the value of the theme property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the theme property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTheme().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Theme }
     */
    public List<Theme> getTheme() {
        // Created lazily so callers always get a non-null, mutable list to add to. Reading it on
        // an empty object allocates a list but does not change the output.
        if (theme == null) {
            theme = new ArrayList<Theme>();
        }
        return this.theme;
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
     * Gets the value of the itemid property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getItemid() {
        return itemid;
    }

    /**
     * Sets the value of the itemid property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setItemid(String value) {
        this.itemid = value;
    }

}

package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code ranking} XML element: an id and its sort fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "id",
    "sortFields"
})
@XmlRootElement(name = "ranking")
public class Ranking {

    // Both children are required in the schema. They are written id first, then sort-fields, as
    // propOrder fixes.
    @XmlElement(required = true)
    protected String id;
    // The SortField entries inside keep their list order when read and written.
    @XmlElement(name = "sort-fields", required = true)
    protected SortFields sortFields;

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
     * Gets the value of the sortFields property.
     *
     * @return possible object is
     * {@link SortFields }
     * 
     */
    public SortFields getSortFields() {
        return sortFields;
    }

    /**
     * Sets the value of the sortFields property.
     *
     * @param value allowed object is
     * {@link SortFields }
     * 
     */
    public void setSortFields(SortFields value) {
        this.sortFields = value;
    }

}

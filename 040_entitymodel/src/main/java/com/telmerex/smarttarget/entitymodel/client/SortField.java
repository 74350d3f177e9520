package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code sort-field} XML element: a sort direction and the attribute to sort on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sortDirection",
    "sortAttribute"
})
@XmlRootElement(name = "sort-field")
public class SortField {

    // The direction is written before the attribute name, as propOrder fixes. Both are required in
    // the schema, but a missing element still leaves null.
    @XmlElement(name = "sort-direction", required = true)
    protected SortDirection sortDirection;
    // The name to sort on, held as plain text; this class does not check it against anything.
    @XmlElement(name = "sort-attribute", required = true)
    protected String sortAttribute;

    /**
     * Gets the value of the sortDirection property.
     *
     * @return possible object is
     * {@link SortDirection }
     * 
     */
    public SortDirection getSortDirection() {
        return sortDirection;
    }

    /**
     * Sets the value of the sortDirection property.
     *
     * @param value allowed object is
     * {@link SortDirection }
     * 
     */
    public void setSortDirection(SortDirection value) {
        this.sortDirection = value;
    }

    /**
     * Gets the value of the sortAttribute property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getSortAttribute() {
        return sortAttribute;
    }

    /**
     * Sets the value of the sortAttribute property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setSortAttribute(String value) {
        this.sortAttribute = value;
    }

}

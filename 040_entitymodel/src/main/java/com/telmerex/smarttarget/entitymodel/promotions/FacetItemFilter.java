package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Item filter to locate items matching facet selection
 * <p/>
 * <p/>
 * Java class for facetItemFilter complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="facetItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;attribute name="facet-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="facet-value-index" type="{http://www.w3.org/2001/XMLSchema}string" default="none" />
 *       &lt;attribute name="facet-sort-by" type="{http://www.fredhopper.com/schema/fas/campaign/1.0}facet-sort-by" default="none" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "facetItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class FacetItemFilter
    extends ItemFilter
    implements Serializable {

    /**
     * Required by the schema but not enforced on unmarshal. getFacetName can return null.
     */
    @XmlAttribute(name = "facet-name", required = true)
    protected String facetName;
    /**
     * Kept as a String, not a number, because the default is the word "none".
     */
    @XmlAttribute(name = "facet-value-index")
    protected String facetValueIndex;
    /**
     * Null when the attribute is absent. getFacetSortBy supplies the default.
     */
    @XmlAttribute(name = "facet-sort-by")
    protected FacetSortBy facetSortBy;

    /**
     * Facet name. Required.
     *
     * @return facet name
     */
    public String getFacetName() {
        return facetName;
    }

    /**
     * Sets the value of the facetName property.
     *
     * @param value
     */
    public void setFacetName(String value) {
        this.facetName = value;
    }

    /**
     * selected facetvalues index.
     * "none" (default) means that index is not used.
     * Non-existing index means that to filter will be no results
     *
     * @return facet value index
     */
    public String getFacetValueIndex() {
        // An absent index reads as the literal "none", matching the schema default. The field
        // stays null, so re-marshalling omits the attribute rather than writing "none".
        if (facetValueIndex == null) {
            return "none";
        } else {
            return facetValueIndex;
        }
    }

    /**
     * Sets the value of the facetValueIndex property.
     *
     * @param value
     */
    public void setFacetValueIndex(String value) {
        this.facetValueIndex = value;
    }

    /**
     * selected facetvalues sort order.
     *
     * @return sort by
     */
    public FacetSortBy getFacetSortBy() {
        // Returns NONE when unset, mirroring the schema default. The field stays null so the
        // output is unchanged.
        if (facetSortBy == null) {
            return FacetSortBy.NONE;
        } else {
            return facetSortBy;
        }
    }

    /**
     * Sets the value of the facetSortBy property.
     *
     * @param value
     */
    public void setFacetSortBy(FacetSortBy value) {
        this.facetSortBy = value;
    }

}

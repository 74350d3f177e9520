package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Item filter to locate items matching the query and matching an attribute of the currently viewed item
 * <p/>
 * <p/>
 * Java class for currentItemFilter complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="currentItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;sequence>
 *         &lt;element name="query" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="attribute" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="blacklist" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "currentItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"query", "attribute",})
public class CurrentItemFilter
    extends ItemFilter
    implements Serializable {

    // Optional element in the campaign namespace. Per the getter's doc, null means no query
    // restriction.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected String query;
    // Optional. Null when the attribute element is absent.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected String attribute;
    // Wrapper Boolean. Null means the attribute was absent, and that stays distinct from an
    // explicit false.
    @XmlAttribute
    protected Boolean blacklist;

    /**
     * An optional query to limit the matched items to. If not specified, any item matching the attribute selection will be considered.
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

    /**
     * The attribute name to limit the matched items to
     *
     * @return The attribute name to limit the matched items to.
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * Sets the value of the attribute property.
     *
     * @param value
     */
    public void setAttribute(String value) {
        this.attribute = value;
    }

    /**
     * Define if currently viewed item must be considered itself a result of promotion or not
     *
     * @return
     */
    public boolean isBlacklist() {
        // An absent attribute reads as false, matching the schema default. The field stays null,
        // so marshalling omits the attribute, and setBlacklist(null) restores the default.
        if (blacklist == null) {
            return false;
        } else {
            return blacklist;
        }
    }

    /**
     * Sets the value of the blacklist property.
     *
     * @param value
     */
    public void setBlacklist(Boolean value) {
        this.blacklist = value;
    }

}

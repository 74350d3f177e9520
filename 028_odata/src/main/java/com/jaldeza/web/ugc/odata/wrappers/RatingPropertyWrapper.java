/*
 * Turns a UGCRating into a JAXB-bound object that marshals as an OData "properties" element, one
 * ODataProperty per rating attribute. The constructor copies the values. The annotated getters
 * give each element's name and namespace, and propOrder fixes their order in the output. The
 * owning user's id is kept beside them for server-side use but never reaches the XML.
 */
package com.jaldeza.web.ugc.odata.wrappers;

import com.jaldeza.web.content.odata.model.ODataProperty;
import com.jaldeza.web.content.wrappers.PropertyWrapper;
import com.telmerex.storage.ugc.UGCRating;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Rating XML Property Wrapper for OData.
 * Property wrappers are classes that provide the properties of a type in the form of
 * OData XML code fragment.
 */
@XmlRootElement(name = "properties", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(propOrder = {"id", "ratingValue", "itemPublicationId", "itemId", "itemType", "creationDate", "lastModifiedDate"})
public class RatingPropertyWrapper extends PropertyWrapper {

    // Each field stays null until the copying constructor or its setter assigns it; the no-arg
    // constructor leaves all of them null.
    private ODataProperty id;
    private ODataProperty ratingValue;
    private ODataProperty itemPublicationId;
    private ODataProperty itemId;
    private ODataProperty itemType;
    private ODataProperty creationDate;
    private ODataProperty lastModifiedDate;
    // Internal property, user's reference; not used in XML transformation
    private String userId;

    // JAXB needs this no-arg constructor to create instances reflectively.
    public RatingPropertyWrapper() {
    }

    // Wraps each rating value in a fresh ODataProperty. A null rating, or a rating whose getUser()
    // returns null, throws NullPointerException and no wrapper is built.
    public RatingPropertyWrapper(UGCRating rating) {
        this.id = new ODataProperty(rating.getId());
        this.ratingValue = new ODataProperty(rating.getRatingValue());
        this.itemPublicationId = new ODataProperty(rating.getItemPublicationId());
        this.itemId = new ODataProperty(rating.getItemId());
        this.itemType = new ODataProperty(rating.getItemType());
        this.creationDate = new ODataProperty(rating.getCreationDate());
        this.lastModifiedDate = new ODataProperty(rating.getLastModifiedDate());
        // Only the user's id string is kept, not the user object, so this wrapper holds no
        // reference to the UGCUser.
        this.userId = rating.getUser().getId();
    }

    // PUBLIC_MEMBER access binds public getter/setter pairs, so this annotation on the getter sets
    // the element name. propOrder refers to the property name "id", not the element name "Id".
    @XmlElement(name = "Id", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getId() {
        return id;
    }

    public void setId(ODataProperty id) {
        this.id = id;
    }

    @XmlElement(name = "RatingValue", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getRatingValue() {
        return ratingValue;
    }

    public void setRatingValue(ODataProperty ratingValue) {
        this.ratingValue = ratingValue;
    }

    @XmlElement(name = "ItemPublicationId", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getItemPublicationId() {
        return itemPublicationId;
    }

    public void setItemPublicationId(ODataProperty itemPublicationId) {
        this.itemPublicationId = itemPublicationId;
    }

    @XmlElement(name = "ItemId", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getItemId() {
        return itemId;
    }

    public void setItemId(ODataProperty itemId) {
        this.itemId = itemId;
    }

    @XmlElement(name = "ItemType", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getItemType() {
        return itemType;
    }

    public void setItemType(ODataProperty itemType) {
        this.itemType = itemType;
    }

    @XmlElement(name = "CreationDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(ODataProperty creationDate) {
        this.creationDate = creationDate;
    }

    // This is the last entry in propOrder, so it is written as the final child element.
    @XmlElement(name = "LastModifiedDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(ODataProperty lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    // Without XmlTransient, PUBLIC_MEMBER access would bind this getter/setter pair as a further
    // XML property that propOrder does not name. With it, userId stays readable in Java but is
    // left out of marshalling.
    @XmlTransient
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

/*
 * Maps a UGCComment onto the JAXB-bound 'properties' element of an OData entry. Each comment field
 * is wrapped in an ODataProperty and emitted as an element of the data-services namespace, in
 * propOrder order. The author's id is kept next to the serialized fields so UserResolver can
 * resolve a comment's user without the id appearing in the XML. The no-arg constructor and the
 * setters serve JAXB, while the comment constructor fills every field at once.
 */
package com.jaldeza.web.ugc.odata.wrappers;

import com.jaldeza.web.content.odata.model.ODataProperty;
import com.jaldeza.web.content.wrappers.PropertyWrapper;
import com.telmerex.storage.ugc.UGCComment;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "properties", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(propOrder = {
        "id",
        "itemPublicationId",
        "itemId",
        "itemType",
        "creationDate",
        "lastModifiedDate",
        "status",
        "content",
        "score",
        "moderator",
        "moderatedDate"})
public class CommentPropertyWrapper extends PropertyWrapper {

    // Each field holds one comment value already wrapped for output. With the no-arg constructor,
    // the fields stay null until JAXB or a caller sets them.
    private ODataProperty id;
    private ODataProperty itemPublicationId;
    private ODataProperty itemId;
    private ODataProperty itemType;
    private ODataProperty creationDate;
    private ODataProperty lastModifiedDate;
    private ODataProperty status;
    private ODataProperty content;
    private ODataProperty score;
    private ODataProperty moderator;
    private ODataProperty moderatedDate;

    // A plain String, not an ODataProperty, because it is never written out.
    private String userId;

    // JAXB needs a no-argument constructor to create instances.
    public CommentPropertyWrapper() {
    }

    // Copies each serialized comment value into its own ODataProperty. The order of these
    // assignments does not affect the output, which follows propOrder.
    public CommentPropertyWrapper(UGCComment comment) {
        this.id = new ODataProperty(comment.getId());
        this.itemPublicationId = new ODataProperty(comment.getItemPublicationId());
        this.itemId = new ODataProperty(comment.getItemId());
        this.itemType = new ODataProperty(comment.getItemType());
        this.creationDate = new ODataProperty(comment.getCreationDate());
        this.lastModifiedDate = new ODataProperty(comment.getLastModifiedDate());
        this.status = new ODataProperty(comment.getStatus());
        this.content = new ODataProperty(comment.getContent());
        this.score = new ODataProperty(comment.getScore());
        this.moderator = new ODataProperty(comment.getModerator());
        this.moderatedDate = new ODataProperty(comment.getModeratedDate());

        // The comment must have a user: if getUser() returns null, this line throws a
        // NullPointerException before the wrapper is complete.
        this.userId = comment.getUser().getId();
    }

    // The element name comes from this annotation, not the bean name, so the XML stays 'Id' even
    // if the getter is renamed; propOrder, though, must follow such a rename.
    @XmlElement(name = "Id", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getId() {
        return id;
    }

    public void setId(ODataProperty id) {
        this.id = id;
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

    @XmlElement(name = "LastModifiedDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(ODataProperty lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @XmlElement(name = "Status", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getStatus() {
        return status;
    }

    public void setStatus(ODataProperty status) {
        this.status = status;
    }

    @XmlElement(name = "Content", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getContent() {
        return content;
    }

    public void setContent(ODataProperty content) {
        this.content = content;
    }

    @XmlElement(name = "Score", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getScore() {
        return score;
    }

    public void setScore(ODataProperty score) {
        this.score = score;
    }

    @XmlElement(name = "Moderator", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getModerator() {
        return moderator;
    }

    public void setModerator(ODataProperty moderator) {
        this.moderator = moderator;
    }

    @XmlElement(name = "ModeratedDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getModeratedDate() {
        return moderatedDate;
    }

    public void setModeratedDate(ODataProperty moderatedDate) {
        this.moderatedDate = moderatedDate;
    }

    // @XmlTransient keeps userId out of the XML and out of propOrder; UserResolver reads it
    // through this getter.
    @XmlTransient
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

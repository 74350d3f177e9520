/*
 * Maps a UGCItemStats record onto the JAXB-bound 'properties' element of an OData entry. It holds
 * the item's publication id, id and type, together with its rating and comment totals and
 * last-activity dates. RatingsResolver reads the publication id, id and type back from this
 * wrapper to query that item's ratings, so those three properties also serve as the item's key.
 */
package com.jaldeza.web.ugc.odata.wrappers;

import com.jaldeza.web.content.odata.model.ODataProperty;
import com.jaldeza.web.content.wrappers.PropertyWrapper;
import com.telmerex.storage.ugc.UGCItemStats;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "properties", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata")
@XmlAccessorType(XmlAccessType.PUBLIC_MEMBER)
@XmlType(propOrder = {
        "publicationId",
        "id",
        "type",
        "averageRating",
        "numberOfRatings",
        "lastRatedDate",
        "numberOfComments",
        "lastCommentedDate"})
public class ItemStatsPropertyWrapper extends PropertyWrapper {

    // Each field wraps one statistic; JAXB serializes them through the getters below.
    private ODataProperty publicationId;
    private ODataProperty id;
    private ODataProperty type;
    private ODataProperty averageRating;
    private ODataProperty numberOfRatings;
    private ODataProperty lastRatedDate;
    private ODataProperty numberOfComments;
    private ODataProperty lastCommentedDate;

    // Needed by JAXB to create the wrapper; all fields stay null until set.
    public ItemStatsPropertyWrapper() {
    }

    public ItemStatsPropertyWrapper(UGCItemStats itemStats) {
        this.publicationId = new ODataProperty(itemStats.getPublicationId());
        this.id = new ODataProperty(itemStats.getId());
        this.type = new ODataProperty(itemStats.getType());
        // Only the average is converted to text before wrapping, using String.valueOf, so the
        // property holds its decimal string form; an average of 4.5 becomes "4.5".
        this.averageRating = new ODataProperty(String.valueOf(itemStats.getAverageRating()));
        this.numberOfRatings = new ODataProperty(itemStats.getNumberOfRatings());
        this.lastRatedDate = new ODataProperty(itemStats.getLastRatedDate());
        this.numberOfComments = new ODataProperty(itemStats.getNumberOfComments());
        this.lastCommentedDate = new ODataProperty(itemStats.getLastCommentedDate());
    }

    // RatingsResolver reads this value and parses it to an int for the itemPublicationId filter.
    @XmlElement(name = "PublicationId", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(ODataProperty publicationId) {
        this.publicationId = publicationId;
    }

    // Its value becomes the itemId filter in RatingsResolver's item query.
    @XmlElement(name = "Id", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getId() {
        return id;
    }

    public void setId(ODataProperty id) {
        this.id = id;
    }

    // Its value becomes the itemType filter in RatingsResolver's item query. The element is named
    // Type here, whereas comments use ItemType.
    @XmlElement(name = "Type", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getType() {
        return type;
    }

    public void setType(ODataProperty type) {
        this.type = type;
    }

    @XmlElement(name = "AverageRating", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(ODataProperty averageRating) {
        this.averageRating = averageRating;
    }

    @XmlElement(name = "NumberOfRatings", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getNumberOfRatings() {
        return numberOfRatings;
    }

    public void setNumberOfRatings(ODataProperty numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    @XmlElement(name = "LastRatedDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getLastRatedDate() {
        return lastRatedDate;
    }

    public void setLastRatedDate(ODataProperty lastRatedDate) {
        this.lastRatedDate = lastRatedDate;
    }

    @XmlElement(name = "NumberOfComments", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(ODataProperty numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    @XmlElement(name = "LastCommentedDate", namespace = "http://schemas.microsoft.com/ado/2007/08/dataservices")
    public ODataProperty getLastCommentedDate() {
        return lastCommentedDate;
    }

    public void setLastCommentedDate(ODataProperty lastCommentedDate) {
        this.lastCommentedDate = lastCommentedDate;
    }
}

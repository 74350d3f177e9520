/*
 * Represents an audience segment as an OData entity keyed by a string id, with a title, an
 * optional description and context publication title, creation and modification timestamps, and an
 * optional link to the ContactFilter that holds its criteria. JSON is built only from the public
 * getters, and both timestamps pass through custom ZonedDateTime serializer and deserializer
 * classes. The serialize and deserialize methods convert a whole segment to and from a string
 * through JsonAudienceManagerSerializer, so callers need not set up Jackson themselves.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.JsonAudienceManagerSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.IOException;
import java.time.ZonedDateTime;

@EdmEntity(namespace = "SDL.AudienceManager.OData.Segmentation", name = "Segment", key = "id")
@EdmEntitySet(name = "Segments", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class Segment {
    /**
     * The key is a String here, unlike the integer keys of the filter entities.
     */
    @EdmProperty(name = "id", nullable = false)
    private String id;

    @EdmProperty(name = "title", nullable = false)
    private String title;

    @EdmProperty(name = "description", nullable = true)
    private String description;

    /**
     * Both dates may be null in the model, and the custom date serializers are attached to their
     * getters.
     */
    @EdmProperty(name = "creationDate", nullable = true)
    private ZonedDateTime creationDate;

    @EdmProperty(name = "modificationDate", nullable = true)
    private ZonedDateTime modificationDate;

    @EdmProperty(name = "contextPublicationTitle", nullable = true)
    private String contextPublicationTitle;

    /**
     * The only navigation property on a segment; it is nullable, so a segment may exist without
     * any contact criteria.
     */
    @EdmNavigationProperty(name = "contactFilter", nullable = true)
    private ContactFilter contactFilter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter annotations cover the property in both directions, so setCreationDate receives values
     * that the custom deserializer produced.
     */
    @JsonSerialize(using = JsonZonedDateTimeSerializer.class)
    @JsonDeserialize(using = JsonZonedDateTimeDeserializer.class)
    public ZonedDateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(ZonedDateTime creationDate) {
        this.creationDate = creationDate;
    }

    @JsonSerialize(using = JsonZonedDateTimeSerializer.class)
    @JsonDeserialize(using = JsonZonedDateTimeDeserializer.class)
    public ZonedDateTime getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(ZonedDateTime modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getContextPublicationTitle() {
        return contextPublicationTitle;
    }

    public void setContextPublicationTitle(String contextPublicationTitle) {
        this.contextPublicationTitle = contextPublicationTitle;
    }

    public ContactFilter getContactFilter() {
        return contactFilter;
    }

    public void setContactFilter(ContactFilter contactFilter) {
        this.contactFilter = contactFilter;
    }

    /**
     * Builds a new serializer on each call, so no serializer state is shared between calls or
     * between segments.
     */
    public String serialize() throws JsonProcessingException {
        JsonAudienceManagerSerializer<Segment> serializer = new JsonAudienceManagerSerializer<>();
        return serializer.serialize(this);
    }

    /**
     * Static so a segment can be rebuilt from text without an existing instance; passing
     * Segment.class fixes the result type, and any failure the serializer reports propagates as
     * IOException.
     */
    public static Segment deserialize(String serializedSegment) throws IOException {
        JsonAudienceManagerSerializer<Segment> serializer = new JsonAudienceManagerSerializer<>();
        return serializer.deserialize(serializedSegment, Segment.class);
    }
}

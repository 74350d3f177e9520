/*
 * Describes the outbound email criteria of a contact filter as an OData entity: subscribe status,
 * bounce status, email type and an email address. Each of the three enums is written and read
 * through its own custom serializer and deserializer pair, and Jackson builds the JSON only from
 * the public getters. The id exists in the OData model but is ignored for JSON, so it only travels
 * through the model and Java code.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonBounceStatusDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonBounceStatusSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonEmailTypeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonEmailTypeSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonSubscribeStatusDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonSubscribeStatusSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

@EdmEntity(namespace = "SDL.AudienceManager.OData.Segmentation", name = "OutboundEmailFilter", key = "id")
@EdmEntitySet(name = "OutboundEmailFilters", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class OutboundEmailFilter {
    /**
     * Package-private rather than private, and a primitive int, so it reads as 0 until set even
     * though the model marks it nullable.
     */
    @EdmProperty(name = "id", nullable = true)
    int id;

    @EdmProperty(name = "subscribeStatus", nullable = false)
    private SubscribeStatus subscribeStatus;

    @EdmProperty(name = "bounceStatus", nullable = false)
    private BounceStatus bounceStatus;

    @EdmProperty(name = "emailType", nullable = false)
    private EmailType emailType;

    /**
     * The model requires this value, but the class accepts any string, null included, without
     * checks.
     */
    @EdmProperty(name = "emailAddress", nullable = false)
    private String emailAddress;

    /**
     * JsonIgnore on the getter removes the whole id property from Jackson's view, so id is neither
     * written to JSON nor read back into setId.
     */
    @JsonIgnore
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Subscribe status uses its dedicated serializer pair in both directions, because Jackson
     * applies getter annotations to the whole property.
     */
    @JsonSerialize(using = JsonSubscribeStatusSerializer.class)
    @JsonDeserialize(using = JsonSubscribeStatusDeserializer.class)
    public SubscribeStatus getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(SubscribeStatus subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    /**
     * Bounce status follows the same pattern with its own serializer and deserializer.
     */
    @JsonSerialize(using = JsonBounceStatusSerializer.class)
    @JsonDeserialize(using = JsonBounceStatusDeserializer.class)
    public BounceStatus getBounceStatus() {
        return bounceStatus;
    }

    public void setBounceStatus(BounceStatus bounceStatus) {
        this.bounceStatus = bounceStatus;
    }

    /**
     * Email type likewise goes through its own serializer pair rather than Jackson's default enum
     * naming.
     */
    @JsonSerialize(using = JsonEmailTypeSerializer.class)
    @JsonDeserialize(using = JsonEmailTypeDeserializer.class)
    public EmailType getEmailType() {
        return emailType;
    }

    public void setEmailType(EmailType emailType) {
        this.emailType = emailType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}

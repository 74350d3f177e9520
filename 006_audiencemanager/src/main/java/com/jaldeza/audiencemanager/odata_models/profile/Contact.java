/*
 * Data model for one contact record, mapped both to an OData entity keyed by internalId and to
 * JSON through Jackson. Field auto-detection is off, so Jackson finds properties through the
 * public getters. The enum fields and the creation date getter name dedicated serializer classes.
 * The OData id interface is met by converting internalId to and from a decimal string. serialize
 * and deserialize each build a fresh JsonAudienceManagerSerializer and hand the whole object to
 * it.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.JsonAudienceManagerSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonBounceStatusDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonBounceStatusSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonEmailTypeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonEmailTypeSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonSubscribeStatusDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonSubscribeStatusSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.api.edm.model.OnDeleteAction;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.List;

@EdmEntity(name = "Contact", namespace = "SDL.AudienceManager.OData.Profile", key = "internalId")
@EdmEntitySet(name = "Contacts", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class Contact implements ODataIdAwareEntity {

    /**
     * This is the entity key. getId and setId expose it as a string, so changing its type means
     * changing both conversions.
     */
    @EdmProperty(name = "internalId", nullable = false)
    private int internalId;

    @EdmProperty(name = "managementsystemContactId", nullable = true)
    private String managementSystemContactId;

    @EdmProperty(name = "addressbookId", nullable = false)
    private int addressbookId;

    @EdmProperty(name = "mailingUri", nullable = true)
    private String mailingUri;

    @EdmProperty(name = "enabled", nullable = false)
    private boolean enabled;

    /**
     * nullable = false is declared only in the EDM metadata, and setCreationDate does not reject
     * null.
     */
    @EdmProperty(name = "creationDate", nullable = false)
    private ZonedDateTime creationDate;

    @EdmProperty(name = "emailType", nullable = false)
    @JsonSerialize(using = JsonEmailTypeSerializer.class)
    @JsonDeserialize(using = JsonEmailTypeDeserializer.class)
    private EmailType emailType;

    @EdmProperty(name = "bounceStatus", nullable = false)
    @JsonSerialize(using = JsonBounceStatusSerializer.class)
    @JsonDeserialize(using = JsonBounceStatusDeserializer.class)
    private BounceStatus bounceStatus;

    @EdmProperty(name = "subscribeStatus", nullable = false)
    @JsonSerialize(using = JsonSubscribeStatusSerializer.class)
    @JsonDeserialize(using = JsonSubscribeStatusDeserializer.class)
    private SubscribeStatus subscribeStatus;

    /**
     * Navigation to the contact's ExtendedDetail entities, declared with OnDeleteAction.NONE for
     * this relation.
     */
    @EdmNavigationProperty(name = "ExtendedDetails", nullable = false, onDelete = OnDeleteAction.NONE)
    private List<ExtendedDetail> extendedDetails;

    /**
     * Declared as a plain property rather than a navigation, so keywords are strings held on the
     * contact itself.
     */
    @EdmProperty(name = "Keywords", nullable = false)
    private List<String> keywords;


    @Override
    @JsonIgnore
    public String getId() {
        return Integer.toString(internalId);
    }

    /**
     * Parses a decimal string back into internalId, so "42" sets 42. A null, empty or non-numeric
     * string, or one outside the int range, throws NumberFormatException and leaves internalId
     * unchanged.
     */
    @Override
    @JsonIgnore
    public void setId(String id) {
        this.internalId = Integer.parseInt(id);
    }

    public int getInternalId() {
        return internalId;
    }

    public void setInternalId(int internalId) {
        this.internalId = internalId;
    }

    public String getManagementSystemContactId() {
        return managementSystemContactId;
    }

    public void setManagementSystemContactId(String managementSystemContactId) {
        this.managementSystemContactId = managementSystemContactId;
    }

    public int getAddressbookId() {
        return addressbookId;
    }

    public void setAddressbookId(int addressbookId) {
        this.addressbookId = addressbookId;
    }

    public String getMailingUri() {
        return mailingUri;
    }

    public void setMailingUri(String mailingUri) {
        this.mailingUri = mailingUri;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The serializer pair sits on the getter, so one ZonedDateTime format governs creationDate in
     * JSON.
     */
    @JsonSerialize(using = JsonZonedDateTimeSerializer.class)
    @JsonDeserialize(using = JsonZonedDateTimeDeserializer.class)
    public ZonedDateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(ZonedDateTime creationDate) {
        this.creationDate = creationDate;
    }

    public EmailType getEmailType() {
        return emailType;
    }

    public void setEmailType(EmailType emailType) {
        this.emailType = emailType;
    }

    public BounceStatus getBounceStatus() {
        return bounceStatus;
    }

    public void setBounceStatus(BounceStatus bounceStatus) {
        this.bounceStatus = bounceStatus;
    }

    public SubscribeStatus getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(SubscribeStatus subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    /**
     * Returns the stored list reference with no copy, so callers that modify it change this
     * contact's details.
     */
    public List<ExtendedDetail> getExtendedDetails() {
        return extendedDetails;
    }

    public void setExtendedDetails(List<ExtendedDetail> extendedDetails) {
        this.extendedDetails = extendedDetails;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    /**
     * Builds a new serializer on every call and passes prettyPrinted straight to its constructor.
     * Jackson failures surface as JsonProcessingException.
     */
    public String serialize(boolean prettyPrinted) throws JsonProcessingException {
        JsonAudienceManagerSerializer<Contact> serializer = new JsonAudienceManagerSerializer<>(prettyPrinted);
        return serializer.serialize(this);
    }

    /**
     * Static counterpart to serialize. It builds its own serializer with false, returns a new
     * Contact and propagates any IOException from the serializer.
     */
    public static Contact deserialize(String serializedContact) throws IOException {
        JsonAudienceManagerSerializer<Contact> serializer = new JsonAudienceManagerSerializer<>(false);
        return serializer.deserialize(serializedContact, Contact.class);
    }
}

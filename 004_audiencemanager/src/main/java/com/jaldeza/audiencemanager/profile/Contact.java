/*
 * Represents a contact profile and moves it to and from the Audience Manager service. Instances
 * come either from the public constructor, which sets defaults and a copy of the cached extended
 * detail structure, or from the three static lookups, which fetch a service contact for the
 * current publication and hand a contact built on the private constructor to
 * ContactConverters.odataToApi. save validates the mandatory extended details, then creates or
 * updates depending on whether the internal id has item id 0. identifyAsCurrentVisitor stores that
 * id in the session claim store. The creation date is kept in UTC and handed out in local time.
 */
package com.jaldeza.audiencemanager.profile;

import com.jaldeza.audiencemanager.ADFContext;
import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.ItemType;
import com.jaldeza.audiencemanager.PublicationContext;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.exceptions.InvalidContactDataException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerServiceClient;
import com.jaldeza.audiencemanager.profile.converters.ContactConverters;
import com.jaldeza.delivery.configuration.ConfigurationException;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.processing.ClaimValueScope;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Contact {

    private static final Logger LOG = LoggerFactory.getLogger(Contact.class);

    /**
     * Null URI until the contact is loaded or saved; its item id decides between create and update
     * in save.
     */
    private TcmUri internalId;
    private TcmUri managementSystemContactId;
    private int addressBookId;
    private TcmUri mailingUri = TcmUri.getNullUri();
    private boolean enabled;
    /**
     * Held in UTC; setCreationDate converts on the way in and getCreationDate converts back to
     * local time.
     */
    private ZonedDateTime creationDate;
    private EmailType emailType;
    private BounceStatus bounceStatus;
    private SubscribeStatus subscribeStatus;
    private ExtendedDetails extendedDetails;
    private Keywords keywords;

    /**
     * Builds a new, unsaved contact: null URIs, address book 1, HTML email, enabled, no bounce,
     * subscribed, empty keywords, and extended details copied from the cache. Filling that cache
     * may call the service on first use, hence the checked exceptions.
     */
    public Contact() throws AudienceManagerClientException, IOException, AudienceManagerException {
        this.internalId = TcmUri.getNullUri();
        this.managementSystemContactId = TcmUri.getNullUri();
        this.addressBookId = 1;
        this.mailingUri = TcmUri.getNullUri();
        this.emailType = EmailType.Html;
        this.enabled = true;
        this.bounceStatus = BounceStatus.None;
        this.subscribeStatus = SubscribeStatus.Subscribed;
        this.initializeExtendedDetails();
        this.keywords = new Keywords();
        PublicationContext.clearCache();
    }

    /**
     * Sets only the two ids; every other field keeps its Java default, or the null URI for
     * mailingUri, until the returned contact is filled in.
     */
    private Contact(TcmUri internalId) {
        this.internalId = internalId;
        this.managementSystemContactId = TcmUri.getNullUri();
    }

    /**
     * Looks the contact up by the item id of the given URI and keeps that URI unchanged as the
     * internal id, so its publication and type parts come from the caller.
     */
    public static Contact fromInternalId(TcmUri internalId) throws AudienceManagerClientException, IOException, IllegalTcmUriException, ConfigurationException, AudienceManagerException {
        AudienceManagerServiceClient client = AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId());

        com.jaldeza.audiencemanager.odata_models.profile.Contact odataContact = client.getContact(internalId.getItemId());

        return ContactConverters.odataToApi(new Contact(internalId), odataContact);
    }

    /**
     * Asks the service for the contact matching the identification key values; the resulting
     * internal id uses publication 0.
     */
    public static Contact fromIdentificationKeys(List<String> identificationKeys) throws AudienceManagerClientException, IOException, IllegalTcmUriException, ConfigurationException, AudienceManagerException {
        AudienceManagerServiceClient client = AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId());

        com.jaldeza.audiencemanager.odata_models.profile.Contact odataContact = client.getContact(identificationKeys);

        // give the TcmUri an explicit item type
        TcmUri internalId = new TcmUri(0, odataContact.getInternalId(), ItemType.Contact);

        return ContactConverters.odataToApi(new Contact(internalId), odataContact);
    }

    /**
     * Works like fromIdentificationKeys, but the service finds the contact by an email query
     * string.
     */
    public static Contact fromEmailQueryString(String emailQueryString) throws IllegalTcmUriException, AudienceManagerClientException, ConfigurationException, IOException, AudienceManagerException {
        AudienceManagerServiceClient client = AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId());

        com.jaldeza.audiencemanager.odata_models.profile.Contact odataContact = client.getContact(emailQueryString);

        // give the TcmUri an explicit item type
        TcmUri internalId = new TcmUri(0, odataContact.getInternalId(), ItemType.Contact);

        return ContactConverters.odataToApi(new Contact(internalId), odataContact);
    }

    private void initializeExtendedDetails() throws AudienceManagerClientException, IOException, AudienceManagerException {
        this.extendedDetails = ExtendedDetails.getExtendedDetailsFromCache();
    }

    /**
     * Validation runs first, so a missing mandatory detail throws InvalidContactDataException
     * before any service call; the confirmation email identifier is passed unchanged to create or
     * update.
     */
    public void save(String confirmationEmailIdentifier) throws AudienceManagerClientException, IOException, AudienceManagerException {
        this.validateMandatoryFields();

        // Item id 0 marks a contact that is not stored yet. On create, the internal id becomes the
        // Contact uri of the returned id, as for a loaded contact.
        if (this.internalId.getItemId() == 0) {
            // create
            this.internalId = new TcmUri(0, AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).createContact(ContactConverters.apiToOData(this), confirmationEmailIdentifier), ItemType.Contact);
        } else {
            // update
            AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).updateContact(ContactConverters.apiToOData(this), confirmationEmailIdentifier);
        }
    }

    /**
     * Stores the internal id's string form as a session-scoped claim. Without a claim store it
     * only logs an error and returns, so callers get no exception.
     */
    public void identifyAsCurrentVisitor()
    {
        ClaimStore claimStore = ADFContext.getClaimStore();

        if (claimStore == null) {
            LOG.error("Unable to get the current ClaimStore when executing Contact.identifyAsCurrentVisitor(). Please make sure the Ambient Data Framework is correctly installed.");
            return;
        }

        claimStore.put(ADFContext.TAF_INTERNAL_CONTACT_KEY, internalId.toString(), ClaimValueScope.SESSION);
    }

    public TcmUri getInternalId() {
        return internalId;
    }

    public void setInternalId(TcmUri internalId) {
        this.internalId = internalId;
    }

    public TcmUri getManagementSystemContactId() {
        return managementSystemContactId;
    }

    public void setManagementSystemContactId(TcmUri managementSystemContactId) {
        this.managementSystemContactId = managementSystemContactId;
    }

    public int getAddressBookId() {
        return addressBookId;
    }

    public void setAddressBookId(int addressBookId) {
        this.addressBookId = addressBookId;
    }

    public TcmUri getMailingUri() {
        return mailingUri;
    }

    public void setMailingUri(TcmUri mailingUri) {
        this.mailingUri = mailingUri;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Converts the stored UTC value to local time on every read.
     */
    public ZonedDateTime getCreationDate() {
        return DateTimeConverters.toLocal(creationDate);
    }

    /**
     * Converts the given time to UTC before storing it.
     */
    public void setCreationDate(ZonedDateTime creationDate) {
        this.creationDate = DateTimeConverters.toUtc(creationDate);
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

    public ExtendedDetails getExtendedDetails() {
        return extendedDetails;
    }

    public void setExtendedDetails(ExtendedDetails extendedDetails) {
        this.extendedDetails = extendedDetails;
    }

    public Keywords getKeywords() {
        return keywords;
    }

    public void setKeywords(Keywords keywords) {
        this.keywords = keywords;
    }

    /**
     * Checks only non-nullable details and stops at the first one without any value, naming it by
     * its label; a field "EMAIL", for example, would be reported as "Email".
     */
    private void validateMandatoryFields() throws InvalidContactDataException {
        List<ExtendedDetail> mandatoryFields = this.extendedDetails.stream()
                .filter(f -> !f.isNullable())
                .collect(Collectors.toList());

        for (ExtendedDetail mandatoryDetail : mandatoryFields) {
            if (!mandatoryDetail.hasValue()) {
                throw new InvalidContactDataException("Mandatory field " + mandatoryDetail.getLabel() + " has not been filled in.");
            }
        }
    }
}

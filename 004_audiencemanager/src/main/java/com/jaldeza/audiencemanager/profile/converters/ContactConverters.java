/*
 * Copies a contact between the API client model and the OData model, one field at a time, in both
 * directions. apiToOData builds a new OData contact. odataToApi fills in the API contact the
 * caller passes and returns that same instance. Bounce, subscribe and email-type statuses cross by
 * their integer value through the getEnum of the target side. Keywords go through
 * KeywordsConverters, and extended details go through ExtendedDetailsConverters, which in turn
 * maps each element with ExtendedDetailConverters.
 */
package com.jaldeza.audiencemanager.profile.converters;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.ItemType;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.odata_models.profile.BounceStatus;
import com.jaldeza.audiencemanager.odata_models.profile.Contact;
import com.jaldeza.audiencemanager.odata_models.profile.EmailType;
import com.jaldeza.audiencemanager.odata_models.profile.SubscribeStatus;
import com.jaldeza.audiencemanager.profile.ExtendedDetails;
import com.jaldeza.delivery.configuration.ConfigurationException;

import java.io.IOException;

/**
 * A utility class for converting profile data model between the Audience Manager Java API Client and the Audience Manager OData Client
 */
public class ContactConverters {

    public static com.jaldeza.audiencemanager.odata_models.profile.Contact apiToOData(com.jaldeza.audiencemanager.profile.Contact contact) {

        com.jaldeza.audiencemanager.odata_models.profile.Contact odataContact = new com.jaldeza.audiencemanager.odata_models.profile.Contact();

        // Only the item id of the internal TcmUri is sent. odataToApi rebuilds the full URI from
        // that number, so any other part of the original URI is not carried across.
        odataContact.setInternalId(contact.getInternalId().getItemId());
        odataContact.setManagementSystemContactId(contact.getManagementSystemContactId().toString());
        odataContact.setAddressbookId(contact.getAddressBookId());
        // Only the mailing URI is null-checked. The internal id, the management system id and the
        // three status fields are dereferenced directly, so they must be non-null.
        odataContact.setMailingUri((contact.getMailingUri() != null) ? contact.getMailingUri().toString() : null);
        odataContact.setEnabled(contact.isEnabled());
        odataContact.setBounceStatus(BounceStatus.getEnum(contact.getBounceStatus().getValue()));
        odataContact.setSubscribeStatus(SubscribeStatus.getEnum(contact.getSubscribeStatus().getValue()));
        odataContact.setEmailType(EmailType.getEnum(contact.getEmailType().getValue()));
        // Outgoing dates are normalised to UTC, but odataToApi copies the incoming creation date
        // unchanged.
        odataContact.setCreationDate(DateTimeConverters.toUtc(contact.getCreationDate()));
        odataContact.setKeywords(KeywordsConverters.apiToOData(contact.getKeywords()));
        odataContact.setExtendedDetails(ExtendedDetailsConverters.apiToOData(contact.getExtendedDetails()));

        return odataContact;
    }

    /**
     * The TcmUri string constructor and KeywordsConverters.odataToApi can raise
     * IllegalTcmUriException when a stored URI string does not parse. A failure part way through
     * leaves the passed contact partly overwritten.
     */
    public static com.jaldeza.audiencemanager.profile.Contact odataToApi(com.jaldeza.audiencemanager.profile.Contact contact, com.jaldeza.audiencemanager.odata_models.profile.Contact odataContact) throws ConfigurationException, IOException, IllegalTcmUriException {

        // The internal id is rebuilt with a leading 0 and ItemType.Contact around the bare item id
        // that apiToOData sent.
        contact.setInternalId(new TcmUri(0, odataContact.getInternalId(), ItemType.Contact));
        contact.setManagementSystemContactId(new TcmUri(odataContact.getManagementSystemContactId()));
        contact.setAddressBookId(odataContact.getAddressbookId());
        contact.setMailingUri((odataContact.getMailingUri() != null) ? new TcmUri(odataContact.getMailingUri()) : null);
        contact.setEnabled(odataContact.isEnabled());
        contact.setBounceStatus(com.jaldeza.audiencemanager.profile.BounceStatus.getEnum(odataContact.getBounceStatus().getValue()));
        contact.setSubscribeStatus(com.jaldeza.audiencemanager.profile.SubscribeStatus.getEnum(odataContact.getSubscribeStatus().getValue()));
        contact.setEmailType(com.jaldeza.audiencemanager.profile.EmailType.getEnum(odataContact.getEmailType().getValue()));
        contact.setCreationDate(odataContact.getCreationDate());
        contact.setKeywords(KeywordsConverters.odataToApi(odataContact.getKeywords()));
        // The converted list is wrapped in a new ExtendedDetails, which replaces any extended
        // details the contact already held.
        contact.setExtendedDetails(new ExtendedDetails(ExtendedDetailsConverters.odataToApi(odataContact.getExtendedDetails())));

        return contact;
    }
}

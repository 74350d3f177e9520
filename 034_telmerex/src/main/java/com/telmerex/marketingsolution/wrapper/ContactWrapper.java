/*
 * Builds a ContactWrapper, which is a Contact subclass, from an existing Contact. It reads eleven
 * properties through the source's getters and hands each result to the matching setter on a new
 * wrapper instance.
 */
package com.telmerex.marketingsolution.wrapper;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.profile.Contact;

import java.io.IOException;

public class ContactWrapper extends Contact {

    /**
     * Only calls the superclass constructor, whose checked exceptions are declared here and passed
     * on through fromContact.
     */
    public ContactWrapper() throws AudienceManagerException, AudienceManagerClientException, IOException {
        super();
    }

    /**
     * A null contact fails with NullPointerException at the first getter. Any property outside the
     * eleven copied keeps whatever the no-argument constructor set.
     */
    public static ContactWrapper fromContact(Contact contact) throws IOException, AudienceManagerClientException, AudienceManagerException {
        ContactWrapper contactWrapper = new ContactWrapper();
        contactWrapper.setInternalId(contact.getInternalId());
        contactWrapper.setManagementSystemContactId(contact.getManagementSystemContactId());
        contactWrapper.setAddressBookId(contact.getAddressBookId());
        contactWrapper.setMailingUri(contact.getMailingUri());
        contactWrapper.setBounceStatus(contact.getBounceStatus());
        contactWrapper.setSubscribeStatus(contact.getSubscribeStatus());
        contactWrapper.setEmailType(contact.getEmailType());
        contactWrapper.setEnabled(contact.isEnabled());
        contactWrapper.setCreationDate(contact.getCreationDate());
        contactWrapper.setKeywords(contact.getKeywords());
        contactWrapper.setExtendedDetails(contact.getExtendedDetails());
        return contactWrapper;
    }
}

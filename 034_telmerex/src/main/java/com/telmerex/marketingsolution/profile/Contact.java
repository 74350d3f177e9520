/*
 * Wraps one audience manager contact and exposes it through int codes, Timestamps, TcmUris and
 * strings. Every constructor loads the contact into a ContactWrapper and then copies its keywords
 * and extended details into local Keywords and ExtendedDetails objects. The extended detail and
 * keyword setters change only these copies. save() writes both copies back into the wrapper before
 * the wrapper stores the contact, so anything reading the wrapper directly does not see unsaved
 * edits. Scalar properties such as address book, email type, bounce and subscribe status go
 * straight to the wrapper, and library exceptions are logged and translated into this package's
 * exception types or a RuntimeException.
 */
package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.profile.BounceStatus;
import com.jaldeza.audiencemanager.profile.EmailType;
import com.jaldeza.audiencemanager.profile.SubscribeStatus;
import com.telmerex.broker.StorageException;
import com.telmerex.marketingsolution.utilities.IllegalConfigurationException;
import com.telmerex.marketingsolution.utilities.TcmUri;
import com.telmerex.marketingsolution.utilities.Utils;
import com.telmerex.marketingsolution.wrapper.ContactWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Contact {
  private static final Logger LOG = LoggerFactory.getLogger(Contact.class);

  /**
   * Backing contact: the scalar getters and setters read and write it directly, and save()
   * persists it.
   */
  private ContactWrapper wrappedContact;
  /**
   * Local keyword copy, built by loadDisconnectedCollections and pushed back by
   * updateDisconnectedKeywords during save; setKeywords replaces it outright.
   */
  private Keywords keywords;
  /**
   * Local extended detail copy, keyed by field name; edits stay here until save() rebuilds the
   * wrapper's details from it.
   */
  private ExtendedDetails extendedDetails;

  public static final int BOUNCE_STATUS_NONE = 1;
  public static final int BOUNCE_STATUS_SOFT = 2;
  public static final int BOUNCE_STATUS_HARD = 3;

  public static final int SUBSCRIBE_STATUS_UNSUBSCRIBED = 1;
  public static final int SUBSCRIBE_STATUS_SUBSCRIBED = 2;
  public static final int SUBSCRIBE_STATUS_OPTEDIN = 3;

  public static final int EMAILTYPE_HTML = 1;
  public static final int EMAILTYPE_TEXT = 2;
  public static final int EMAILTYPE_MULTIPART = 3;

  private static final URI TAF_INTERNAL_CONTACT_KEY = URI.create("taf:claim:tracking:internalcontactid");
  private static final URI TAF_MAILING_KEY = URI.create("taf:claim:tracking:mailingid");
  private static final URI TAF_NEW_CONTACT_XML_KEY = URI.create("taf:claim:tracking:newcontact:xml");
  private static final URI TAF_UPDATED_CONTACT_XML_KEY = URI.create("taf:claim:tracking:updatedcontact:xml");
  private static final URI TAF_INVALIDATE_CACHE = URI.create("taf:cartridge:audiencemanager:invalidatecache");

  /**
   * Older name for the address book id; both accessors read and write the same wrapper value.
   */
  @Deprecated
  public int getGroupId() {
    return this.wrappedContact.getAddressBookId();
  }

  @Deprecated
  public void setGroupId(int groupId) {
    if (groupId == this.wrappedContact.getAddressBookId()) {
      return;
    }
    this.wrappedContact.setAddressBookId(groupId);
  }

  public int getAddressBookId() {
    return this.wrappedContact.getAddressBookId();
  }

  public void setAddressBookId(int addressBookId) {
    // Writes only when the value differs, so setting the current id leaves the wrapper untouched.
    if (addressBookId == this.wrappedContact.getAddressBookId()) {
      return;
    }
    this.wrappedContact.setAddressBookId(addressBookId);
  }

  public String getEmailAddress() {
    try {
      // Reads the wrapper's details, not the local copy that setEmailAddress edits, so an address
      // set there is not seen here until save() has replaced the wrapper's details.
      com.jaldeza.audiencemanager.profile.ExtendedDetail emailAddressDetail = this.wrappedContact.getExtendedDetails().getEmailAddressExtendedDetail();
      if (emailAddressDetail == null) {
        // A missing email detail lands in the catch below, so callers always get a
        // RuntimeException naming the internal id.
        throw new RuntimeException("No ExtendedDetail found that is marked as E-mail address.");
      }
      return emailAddressDetail.getStringValue();
    }
    catch (Exception e) {
      String message = String.format("Unable to get the Email address for contact with internal id: %s", this.wrappedContact.getInternalId());
      LOG.error(message, e);
      throw new RuntimeException(message, e);
    }
  }

  public void setEmailAddress(String emailAddress) {
    try {
      // Finds the email detail in the local copy through getEmailAddressKey. When
      // Utils.equalsStrings reports the values equal, the method returns early and nothing is
      // written.
      ExtendedDetail emailAddressDetail = this.extendedDetails.get(this.extendedDetails.getEmailAddressKey());
      if (emailAddressDetail == null) {
        throw new RuntimeException("No ExtendedDetail found that is marked as E-mail address.");
      }

      if (Utils.equalsStrings(emailAddress, emailAddressDetail.getStringValue())) {
        return;
      }

      emailAddressDetail.setStringValue(emailAddress);
    }
    catch (Exception e) {
      String message = String.format("Unable to set the Email address for contact with internal id: %s", this.wrappedContact.getInternalId());
      LOG.error(message, e);
      throw new RuntimeException(message, e);
    }
  }

  public int getEmailType() {
    return this.wrappedContact.getEmailType().getValue();
  }

  public void setEmailType(int emailTypeValue) {
    // An IllegalArgumentException raised while converting or setting the code is logged and
    // rethrown unchanged; any other failure is wrapped in a RuntimeException. The bounce and
    // subscribe setters below follow the same pattern.
    try {
      this.wrappedContact.setEmailType(EmailType.getEnum(emailTypeValue));
    } catch (IllegalArgumentException e) {
      LOG.error("Unable to set the EmailType on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw e;
    }
    catch (Exception e) {
      LOG.error("Unable to set the EmailType on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw new RuntimeException("Unable to set the EmailType on contact with internal id:" + this.wrappedContact.getInternalId(), e);
    }
  }

  public boolean getEnabled() {
    return this.wrappedContact.isEnabled();
  }

  public void setEnabled(boolean enabled) {
    this.wrappedContact.setEnabled(enabled);
  }

  public int getBounceStatusID() {
    return this.wrappedContact.getBounceStatus().getValue();
  }

  public void setBounceStatusID(int bounceStatusID) {
    try {
      this.wrappedContact.setBounceStatus(BounceStatus.getEnum(bounceStatusID));
    } catch (IllegalArgumentException e) {
      LOG.error("Unable to set the BounceStatusId on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw e;
    }
    catch (Exception e) {
      LOG.error("Unable to set the BounceStatusId on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw new RuntimeException("Unable to set the BounceStatusId on contact with internal id:" + this.wrappedContact.getInternalId(), e);
    }
  }

  public int getSubscribeStatusID() {
    return this.wrappedContact.getSubscribeStatus().getValue();
  }

  public void setSubscribeStatusID(int subscribeStatusID) {
    try {
      this.wrappedContact.setSubscribeStatus(SubscribeStatus.getEnum(subscribeStatusID));
    }
    catch (IllegalArgumentException e) {
      LOG.error("Unable to set the SubscribeStatus on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw e;
    }
    catch (Exception e) {
      LOG.error("Unable to set the SubscribeStatus on contact with internal id:" + this.wrappedContact.getInternalId(), e);
      throw new RuntimeException("Unable to set the SubscribeStatus on contact with internal id:" + this.wrappedContact.getInternalId(), e);
    }
  }

  public Timestamp getCreationDate() {
    // A missing creation date stays null. Otherwise the wrapper's ZonedDateTime goes through
    // DateTimeConverters to a java.util.Date, whose millisecond value builds the Timestamp.
    if (this.wrappedContact.getCreationDate() == null) {
      return null;
    }

    ZonedDateTime localDateTime = this.wrappedContact.getCreationDate();
    return new Timestamp(DateTimeConverters.localDateTimeToJavaUtilDateTime(localDateTime).getTime());
  }

  public void setCreationDate(Timestamp value) {
    // Null clears the date. Otherwise the Timestamp's milliseconds become a Date, which
    // DateTimeConverters turns into the ZonedDateTime stored on the wrapper; getTime keeps only
    // whole milliseconds, so finer nanoseconds are lost.
    if (value == null) {
      this.wrappedContact.setCreationDate(null);
    }
    else {
      Date javaUtilDate = new Date(value.getTime());
      ZonedDateTime localDateTime = DateTimeConverters.javaUtilDateToLocalDateTime(javaUtilDate);

      this.wrappedContact.setCreationDate(localDateTime);
    }
  }

  /**
   * Builds a fresh raw map from the wrapper's details, not the local copy, converting each detail
   * and storing its upper-cased field name against its string value. Two names that differ only in
   * case collapse into one entry, and the later one wins. Changes to the returned map do not reach
   * the contact.
   */
  public Map getExtendedDetails() {
    try {
      HashMap result = new HashMap();
      for (com.jaldeza.audiencemanager.profile.ExtendedDetail sdlDetail : this.wrappedContact.getExtendedDetails()) {
        ExtendedDetail telmerexDetail = ExtendedDetailConverters.sdlToTelmerex(sdlDetail);

        result.put(telmerexDetail.getFieldName().toUpperCase(), telmerexDetail.getStringValue());
      }
      return result;
    }
    catch (Exception e) {
      LOG.error("Unable to get the extended details using the deprecated getExtendedDetails() method", e);
      throw new RuntimeException("Unable to get the extended details using the deprecated getExtendedDetails() method",  e);
    }
  }

  /**
   * Returns the live local copy, so edits made through it are persisted by the next save().
   */
  public ExtendedDetails getDetails()
  {
    return this.extendedDetails;
  }

  public void setExtendedDetails(Map extendedDetails) {
    try {
      // The incoming map must have exactly as many entries as the local copy. A null or
      // differently sized map throws IllegalArgumentException, which the catch below wraps in a
      // RuntimeException.
      if ((extendedDetails == null) || (extendedDetails.size() != this.extendedDetails.size())) {
        throw new IllegalArgumentException("Adding or deleting Extended Details fields is not allowed");
      }

      for (Object o : extendedDetails.entrySet()) {
        Map.Entry entry = (Map.Entry)o;
        // Keys are upper-cased before lookup, so 'email' matches a detail stored as 'EMAIL'. If
        // get returns null for a key, the setStringValue call fails into the catch. Details are
        // set one at a time, so a failure partway leaves the earlier ones already changed.
        String key = ((String)entry.getKey()).toUpperCase();
        String value = (String)entry.getValue();

        ExtendedDetail detail = this.extendedDetails.get(key);
        detail.setStringValue(value);
      }
    }
    catch (Exception e) {
      LOG.error("Unable to set the extended details", e);
      throw new RuntimeException(e);
    }
  }

  public String getExtendedDetail(String name)
  {
    try {
      // Looks the name up exactly as given, without upper-casing. A missing detail throws inside
      // the try, so callers get a RuntimeException wrapped around the not-found RuntimeException.
      ExtendedDetail detail = this.extendedDetails.get(name);
      if (detail == null) {
        throw new RuntimeException(String.format("Extended detail with id '%s' could not be found", new Object[] { name }));
      }
      return detail.getStringValue();
    }
    catch (Exception e) {
      LOG.error("Unable to get extended detail: " + name, e);
      throw new RuntimeException(e);
    }
  }

  public void setExtendedDetail(String name, String value) {
    try {
      // Uses the same lookup as getExtendedDetail but does not log. A missing name becomes an
      // IllegalArgumentException wrapped in a RuntimeException, and a successful change stays in
      // the local copy until save().
      ExtendedDetail detail = this.extendedDetails.get(name);
      if (detail == null) {
        throw new IllegalArgumentException("'" + name + "' is not a valid Extended Detail");
      }
      detail.setStringValue(value);
    } catch (Exception e) {
      throw new RuntimeException("Unable to set the extended detail.", e);
    }
  }

  public Keywords getKeywords()
  {
    return this.keywords;
  }

  public TcmUri getId() {
    // Converts the wrapper's internal id into the TcmUri type used here on each call.
    return TcmUriConverters.sdlToTelmerex(this.wrappedContact.getInternalId());
  }

  public TcmUri getManagementSystemContactId() {
    return TcmUriConverters.sdlToTelmerex(this.wrappedContact.getManagementSystemContactId());
  }

  /**
   * Protected, so only subclasses and this package can reassign this id; it is converted and
   * written straight to the wrapper.
   */
  protected void setManagementSystemContactId(TcmUri managementSystemContactId) {
    this.wrappedContact.setManagementSystemContactId(TcmUriConverters.telmerexToSdl(managementSystemContactId));
  }

  /**
   * Replaces the local keyword object; updateDisconnectedKeywords reads whatever object is set
   * here at the next save().
   */
  public void setKeywords(Keywords keywords) {
    this.keywords = keywords;
  }

  /**
   * Static check against the cached extended detail definitions rather than any one contact: a
   * detail counts as mandatory when it is not nullable. An unknown name throws
   * IllegalArgumentException, which the catch turns into a RuntimeException.
   */
  public static boolean isMandatory(String extendedDetail) {
    try {
      if (!com.jaldeza.audiencemanager.profile.ExtendedDetails.getExtendedDetailsFromCache().exists(extendedDetail)) {
        throw new IllegalArgumentException(String.format("extendedDetail '%s' not found in the extended details collection", new Object[] { extendedDetail }));
      }
      return !com.jaldeza.audiencemanager.profile.ExtendedDetails.getExtendedDetailsFromCache().get(extendedDetail).isNullable();
    }
    catch (Exception e) {
      LOG.error("Reading mandatory property failed", e);
      throw new RuntimeException("Reading mandatory property failed", e);
    }
  }

  public boolean isKeywordSet(String keyword) {
    // The keyword methods work only on the local copy and wrap any Throwable, errors included, in
    // a RuntimeException. Additions and removals reach storage only at save().
    try {
      return this.keywords.contains(keyword);
    } catch (Throwable t) {
      throw new RuntimeException("Unable to check the keyword set.", t);
    }
  }

  public void addKeyword(String keyword) {
    try {
      this.keywords.add(keyword); } catch (Throwable t) {
      throw new RuntimeException(String.format("Unable to add keyword '%s'.", new Object[] { keyword }), t);
    }
  }

  public void removeKeyword(String keyword) {
    try {
      this.keywords.remove(keyword); } catch (Throwable t) {
      throw new RuntimeException(String.format("Unable to delete keyword '%s'.", new Object[] { keyword }), t);
    }
  }

  /**
   * Package-private entry that ContactConverters uses to wrap an existing library contact. A
   * ParseException raised while loading the local copies becomes a RuntimeException.
   */
  Contact(ContactWrapper wrappedContact) {
    this.wrappedContact = wrappedContact;
    try {
      loadDisconnectedCollections();
    }
    catch (ParseException e) {
      LOG.error("Unable to instantiate contact object", e);
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public Contact() throws SQLException, IOException, FileNotFoundException {
    // Starts from a new ContactWrapper. FileNotFoundException is logged and rethrown as is, and
    // any other exception is wrapped in a RuntimeException.
    try {
      this.wrappedContact = new ContactWrapper();
      loadDisconnectedCollections();
    }
    catch (FileNotFoundException e) {
      LOG.error("Unable to instantiate contact object", e);
      throw e;
    }
    catch (Exception e) {
      LOG.error("Unable to instantiate contact object", e);
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public Contact(TcmUri contactId) throws FileNotFoundException, IOException, SQLException {
    // Loads the contact by internal id. The library's not-found and not-identifiable exceptions
    // become this package's versions without the original cause, and every other Throwable becomes
    // a RuntimeException.
    try {
      this.wrappedContact = ContactWrapper.fromContact(com.jaldeza.audiencemanager.profile.Contact.fromInternalId(TcmUriConverters.telmerexToSdl(contactId)));
      loadDisconnectedCollections();
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactDoesNotExistException e) {
      ContactDoesNotExistException ex = new ContactDoesNotExistException(String.format("Contact identified with internal id '%s' does not exist.", new Object[] { contactId }));

      LOG.error("Unable get contact for supplied extended internal contact id.", ex);
      throw ex;
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactNotIdentifiableException e) {
      ContactNotIdentifiableException ex = new ContactNotIdentifiableException("The contact could not be identified. Make sure all identification fields have been filled in.");

      LOG.error("Unable get contact for supplied extended internal contact id.", ex);
      throw ex;
    }
    catch (Throwable e) {
      LOG.error("Unable get contact for supplied extended internal contact id.", e);
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public Contact(String[] contactIdentificationKeys) throws SQLException, ContactDoesNotExistException, IllegalArgumentException, IllegalConfigurationException, IOException, FileNotFoundException {
    // Public lookup by identification key values; it always logs when the contact is missing.
    this(contactIdentificationKeys, false);
  }

  private Contact(String[] contactIdentificationKeys, boolean suppressContactDoesNotExistLogging) throws SQLException, ContactDoesNotExistException, IllegalArgumentException, IllegalConfigurationException, IOException, FileNotFoundException
  {
    // The flag only silences the not-found log line so that exists() can probe quietly. The
    // not-found message joins the keys with commas, so keys x and y give 'x,y'.
    // IllegalConfigurationException and IOException pass through unchanged, unlike in the TcmUri
    // constructor.
    try
    {
      this.wrappedContact = ContactWrapper.fromContact(com.jaldeza.audiencemanager.profile.Contact.fromIdentificationKeys(Arrays.asList(contactIdentificationKeys)));
      loadDisconnectedCollections();
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactDoesNotExistException e) {
      ContactDoesNotExistException ex = new ContactDoesNotExistException(String.format("Contact identified with identification keys '%s' does not exist.", new Object[] { String.join(","
        , contactIdentificationKeys) }));

      if (!suppressContactDoesNotExistLogging) {
        LOG.error("Unable get contact for requested Identification fields", ex);
      }
      throw ex;
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactNotIdentifiableException e) {
      ContactNotIdentifiableException ex = new ContactNotIdentifiableException("The contact could not be identified. Make sure all identification fields have been filled in.");

      LOG.error("Unable get contact for requested Identification fields", ex);
      throw ex;
    }
    catch (IllegalConfigurationException|IOException e) {
      LOG.error("Unable get contact for requested Identification fields", e);
      throw e;
    }
    catch (Throwable e) {
      LOG.error("Unable get contact for requested Identification fields", e);
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public Contact(String reference) throws SQLException, ContactDoesNotExistException, IllegalArgumentException, IOException, FileNotFoundException {
    // Loads the contact by an email query string parameter. The same not-found and
    // not-identifiable translation applies, and IllegalConfigurationException and
    // FileNotFoundException pass through.
    try {
      this.wrappedContact = ContactWrapper.fromContact(com.jaldeza.audiencemanager.profile.Contact.fromEmailQueryString(reference));
      loadDisconnectedCollections();
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactDoesNotExistException e) {
      ContactDoesNotExistException ex = new ContactDoesNotExistException(String.format("Contact identified with query string parameter '%s' does not exist.", new Object[] { reference }));

      LOG.error("Unable get contact for provided query string parameter.", ex);
      throw ex;
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactNotIdentifiableException e) {
      ContactNotIdentifiableException ex = new ContactNotIdentifiableException("The contact could not be identified. Make sure all identification fields have been filled in.");

      LOG.error("Unable get contact for provided query string parameter.", ex);
      throw ex;
    }
    catch (IllegalConfigurationException|FileNotFoundException e) {
      LOG.error("Unable get contact for provided query string parameter.", e);
      throw e;
    }
    catch (Exception e) {
      LOG.error("Unable get contact for provided query string parameter.", e);
      throw new RuntimeException("Unable get contact for provided query string parameter.", e);
    }
  }

  public static boolean exists(String[] identificationKeys) throws IOException, SQLException {
    // Probes with logging suppressed and throws away the loaded contact. Only
    // ContactDoesNotExistException maps to false, so other lookup failures still propagate.
    try {
      new Contact(identificationKeys, true);
      return true;
    }
    catch (ContactDoesNotExistException e) {}
    return false;
  }

  public void save()
    throws SQLException, StorageException
  {
    // Saves without a confirmation email identifier.
    save(null);
  }

  public void save(String confirmationEmailIdentifier)
    throws SQLException, StorageException
  {
    try
    {
      // The local keyword and detail copies must reach the wrapper first; saving the wrapper alone
      // would drop every edit made through those copies.
      updateDisconnectedCollections();

      this.wrappedContact.save(confirmationEmailIdentifier);
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactAlreadyExistsException e)
    {
      // The message lists identification values from the local copy, which after the step above
      // matches what was sent.
      ContactAlreadyExistsException ex = new ContactAlreadyExistsException(String.format("Contact with Identification keys:%s already exists.", new Object[] { getIdentificationValuesAsString() }));

      LOG.error("Unable to save Contact", ex);
      throw ex;
    }
    catch (com.jaldeza.audiencemanager.exceptions.ContactNotIdentifiableException e)
    {
      ContactNotIdentifiableException ex = new ContactNotIdentifiableException("The contact could not be identified. Make sure all identification fields have been filled in.");

      LOG.error("Unable to save Contact", ex);
      throw ex;
    }
    catch (com.jaldeza.audiencemanager.exceptions.InvalidContactDataException e) {
      // Keeps the library's message but not its cause. Anything not translated above becomes a
      // RuntimeException.
      InvalidContactDataException ex = new InvalidContactDataException(e.getMessage());

      LOG.error("Unable to save Contact", ex);
      throw ex;
    }
    catch (Throwable t) {
      LOG.error("Unable to save Contact", t);
      throw new RuntimeException("Unable to save Contact", t);
    }
  }

  private void updateDisconnectedCollections() {
    updateDisconnectedKeywords();
    updateDisconnectedExtendedDetails();
  }

  private void updateDisconnectedKeywords()
  {
    try {
      // Builds a fresh library keyword set instead of editing the old one. Entries may be TcmUri
      // objects or strings, and strings are parsed into TcmUri. An entry of any other type fails
      // the cast and is wrapped in a RuntimeException.
      com.jaldeza.audiencemanager.profile.Keywords sdlKeywords = new com.jaldeza.audiencemanager.profile.Keywords();

      for (Object keyword : this.keywords) {
        TcmUri keywordUri;
        if ((keyword instanceof TcmUri))
          keywordUri = (TcmUri)keyword;
        else {
          keywordUri = new TcmUri((String)keyword);
        }
        sdlKeywords.add(TcmUriConverters.telmerexToSdl(keywordUri));
      }
      this.wrappedContact.setKeywords(sdlKeywords);
    }
    catch (Throwable t) {
      LOG.error("Unable to set Keywords.");
      throw new RuntimeException("Unable to set Keywords", t);
    }
  }

  private void updateDisconnectedExtendedDetails() {
    // Rebuilds the wrapper's details from every local detail. It has no catch, so a conversion
    // failure reaches save() and is wrapped there.
    com.jaldeza.audiencemanager.profile.ExtendedDetails sdlDetails = new com.jaldeza.audiencemanager.profile.ExtendedDetails();

    for (Object detailObject : this.extendedDetails.values()) {
      ExtendedDetail telmerexDetail = (ExtendedDetail)detailObject;
      sdlDetails.add(ExtendedDetailConverters.telmerexToSdl(telmerexDetail));
    }

    this.wrappedContact.setExtendedDetails(sdlDetails);
  }

  // Copies keywords and extended details from the wrapped contact into local collections
  private void loadDisconnectedCollections() throws ParseException {
    // Keywords are kept as the strings produced by the library TcmUri's toString, and
    // updateDisconnectedKeywords parses them back at save time.
    this.keywords = new Keywords(
      this.wrappedContact.getKeywords().stream()
        .map(com.jaldeza.audiencemanager.TcmUri::toString)
        .collect(Collectors.toList()));

    this.extendedDetails = new ExtendedDetails(this.wrappedContact.getExtendedDetails());
  }

  public void identifyAsCurrentVisitor()
  {
    // Delegates straight to the wrapper and does not push unsaved local edits first.
    wrappedContact.identifyAsCurrentVisitor();
  }

  public String getIdentificationValuesAsString() {
    return idValuesToString(this.extendedDetails.getIdentificationFields());
  }

  private String idValuesToString(LinkedHashMap idValues) {
    // Appends ' key=value' for each identification field in map order, which leaves a leading
    // space. Fields NAME=x and CODE=7 produce ' NAME=x CODE=7', and an empty map produces an empty
    // string.
    StringBuffer sb = new StringBuffer();

    Iterator it = idValues.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();

      String key = (String)entry.getKey();
      String value = ((ExtendedDetail)entry.getValue()).getStringValue();

      sb.append(" ").append(key).append("=").append(value);
    }

    return sb.toString();
  }

  protected com.jaldeza.audiencemanager.profile.Contact getWrappedContact() {
    // Returns the wrapper typed as the library Contact without syncing the local collections, so
    // ContactConverters.telmerexToSdl hands out an object that lacks unsaved keyword and detail
    // edits.
    return this.wrappedContact;
  }
}

package com.jaldeza.audiencemanager.segmentation;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.ItemType;
import com.jaldeza.audiencemanager.PublicationContext;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerServiceClient;
import com.jaldeza.audiencemanager.profile.Contact;
import com.jaldeza.audiencemanager.profile.converters.ContactConverters;
import com.jaldeza.audiencemanager.segmentation.converters.SegmentsConverters;
import com.jaldeza.delivery.configuration.ConfigurationException;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a Segment.
 */
public class Segment {

    private final static Logger LOG = LoggerFactory.getLogger(Segment.class);

    private TcmUri id;
    private String title;
    private String description;
    private ZonedDateTime creationDate;
    private ZonedDateTime modificationDate;
    private String contextPublicationTitle;
    private ContactFilter contactFilter;
    //Cache of Segments
    public static Segments cachedSegments = null;
    /**
     * The cached list and its load time are shared by all callers. They are written only inside
     * the synchronized static methods, which all lock on the Segment class.
     */
    public static LocalDateTime cachedSegmentsTime = null;

    public TcmUri getId() {
        return id;
    }

    public void setId(TcmUri id) {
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

    public ZonedDateTime getCreationDate() {
        return DateTimeConverters.toLocal(creationDate);
    }

    /**
     * Stored through toUtc; the getter returns it through toLocal.
     */
    public void setCreationDate(ZonedDateTime creationDate) {
        this.creationDate = DateTimeConverters.toUtc(creationDate);
    }

    public ZonedDateTime getModificationDate() {
        return DateTimeConverters.toLocal(modificationDate);
    }

    public void setModificationDate(ZonedDateTime modificationDate) {
        this.modificationDate = DateTimeConverters.toUtc(modificationDate);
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
     * Returns all the Segments defined in the Audience Manager.
     * The first time the method is executed, it will retrieve the Segments from Audience Manager.
     * After that, it will use a cached list, only refreshing it from Audience Manager every minute.
     *
     * @return The segments.
     * @throws AudienceManagerClientException
     * @throws IllegalTcmUriException
     * @throws IOException
     * @throws AudienceManagerException
     */
    public synchronized static Segments getSegments() throws AudienceManagerClientException, IOException, IllegalTcmUriException, AudienceManagerException {
        // The caught Throwable is rethrown with its precise type, so only the declared checked
        // exceptions can escape.
        try {
            return loadSegments();
        } catch (Throwable t) {
            LOG.error("Unable to get Segments", t);
            throw t;
        }
    }

    /**
     * Returns a Segment matching the provided segment Id.
     */
    public static Segment fromId(TcmUri segmentId) throws IllegalTcmUriException, AudienceManagerException, AudienceManagerClientException, IOException {
        // Goes through getSegment, so a URI without the Segment item type throws before this
        // not-found check is reached.
        Segment result = getSegment(segmentId);
        if (result == null) {
            throw new AudienceManagerException(String.format("Segment '%s' could not be found in the Segments cache. If it is new, please try reloading the Segments.", segmentId));
        }
        return result;
    }

    /**
     * Returns true, when a Segment matching the provided segment Id exists.
     */
    public static boolean exists(TcmUri segmentId) throws IllegalTcmUriException, AudienceManagerException, AudienceManagerClientException, IOException {
        // A URI without the Segment item type throws AudienceManagerException instead of returning
        // false.
        Segment result = getSegment(segmentId);
        return result != null;
    }

    /**
     * Returns all the Segments that a specific contact belongs to.
     *
     * @param contact The contact for which the Segments will be retrieved.
     * @return The segments for the specified contact.
     */
    public static Segments getSegmentsForContact(Contact contact) throws IOException, IllegalTcmUriException, AudienceManagerClientException, AudienceManagerException {
        try {
            //Reload the publication context before looking up the service client
            PublicationContext.clearCache();

            // Bypasses the segment cache and is not synchronized. Every call fetches the segments
            // for the contact again.
            return new Segments(SegmentsConverters.odataToApi(
                    AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).getSegmentsForContact(
                            ContactConverters.apiToOData(contact))));
        } catch (Throwable t) {
            LOG.error("Unable to get Segments for the specified Contact.", t);
            throw t;
        }
    }

    /**
     * Retrieves a Segment from the list of segments in the cache matching a specific Segment Id
     *
     * @param segmentId Uri of the segment
     * @return Matching Segment or Null when not found
     * @throws AudienceManagerException        The specified segmentId does not have the Segment item type.
     * @throws IllegalTcmUriException
     * @throws AudienceManagerClientException  An exception occurred in the Audience Manager OData Java Client.
     * @throws IOException
     */
    private static Segment getSegment(TcmUri segmentId) throws AudienceManagerException, IllegalTcmUriException,
            AudienceManagerClientException, IOException {
        try {
            // Check whether it's a Segment
            if (segmentId.getItemType() != ItemType.Segment) {
                // Checked before loading, so a URI of the wrong type never triggers a fetch.
                throw new AudienceManagerException(String.format("'%s' is not a Segment Uri.", segmentId));
            }
            // Load the (possibly cached) segments
            Segments segments = loadSegments();
            // Get the segment from the collection of segments
            Segment result = segments.get(segmentId);
            if (result == null) {
                return null;
            }
            // Return as cloned segment
            return result.cloneSegment();
        } catch (Throwable t) {
            LOG.error(String.format("Unable to get Segment with Id '%s'", segmentId), t);
            throw t;
        }
    }

    public static synchronized void clearCache() throws IllegalTcmUriException, ConfigurationException, IOException {
        // Only the list is reset. reloadSegmentsCache treats a null list as stale whatever the
        // stored time is.
        cachedSegments = null;
    }

    private static synchronized Segments loadSegments() throws IOException, IllegalTcmUriException, AudienceManagerClientException, AudienceManagerException {
        if (reloadSegmentsCache()) {
            // The publication context is cleared before the client lookup, so
            // getCurrentPublicationId is resolved again.
            PublicationContext.clearCache();
            cachedSegments = new Segments(SegmentsConverters.odataToApi(AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).getSegments()));
            // Set only after the fetch and conversion succeed. If either throws, the old list and
            // time stay in place and the next call tries again.
            cachedSegmentsTime = LocalDateTime.now();
        }
        // Callers get the output of cloneSegments, never the cached instance itself.
        return cachedSegments.cloneSegments();
    }

    private static synchronized boolean reloadSegmentsCache() {
        if (cachedSegments == null) return true;
        if (cachedSegmentsTime == null) return true;
        LocalDateTime currentTime = LocalDateTime.now();
        Duration duration = Duration.between(cachedSegmentsTime, currentTime);
        // toMinutes truncates, so a reload happens only once 60 seconds have passed. For example,
        // 59 seconds gives 0 and keeps the cache, while 61 seconds gives 1 and reloads.
        return duration.toMinutes() >= 1;
    }

    /**
     * Returns a cloned Segment.
     */
    public Segment cloneSegment() {

        Segment result = new Segment();

        result.setId(this.getId());
        result.setTitle(this.getTitle());
        result.setDescription(this.getDescription());
        // The dates pass through the getter and setter, so each one goes through
        // DateTimeConverters.toLocal and then toUtc.
        result.setCreationDate(this.getCreationDate());
        result.setModificationDate(this.getModificationDate());
        result.setContextPublicationTitle(this.getContextPublicationTitle());
        // Requires a non-null contact filter. The id TcmUri is shared with the copy.
        result.setContactFilter(this.getContactFilter().cloneFilter());

        return result;
    }
}

/*
 * Wraps a library segment and exposes its id as a TcmUri, its dates as java.util.Date and its
 * contact filter as a new ContactFilter. getSegments and getSegment each rebuild a fresh read-only
 * Segments map through getSegmentsFromApi on every call, and they and reloadCache are static
 * synchronized, so they never run at the same time. evaluate asks the library for every segment a
 * contact belongs to and checks whether this one is among them. updateSmartTarget passes the id,
 * title and publication title of the given segments to a class loaded by reflection.
 */
package com.telmerex.marketingsolution.segmentation;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.telmerex.broker.StorageException;
import com.telmerex.marketingsolution.profile.Contact;
import com.telmerex.marketingsolution.profile.TcmUriConverters;
import com.telmerex.marketingsolution.utilities.TcmUri;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Segment {
	
	private static final Logger LOG = LoggerFactory.getLogger(Segment.class);

	private com.jaldeza.audiencemanager.segmentation.Segment wrappedSegment;

	protected Segment(com.jaldeza.audiencemanager.segmentation.Segment sdlSegment) {
		wrappedSegment = sdlSegment;
	}

	public TcmUri getId() {		
		return TcmUriConverters.sdlToTelmerex(wrappedSegment.getId());
	}

	public String getTitle() {
		return wrappedSegment.getTitle();
	}

	public String getDescription() {
		return wrappedSegment.getDescription();
	}

	public Date getCreationDate() {
		return DateTimeConverters.localDateTimeToJavaUtilDateTime(wrappedSegment.getCreationDate());
	}

	public Date getModificationDate() {
		return DateTimeConverters.localDateTimeToJavaUtilDateTime(wrappedSegment.getModificationDate());
	}

	public String getContextPublicationTitle() {
		return wrappedSegment.getContextPublicationTitle();
	}

	/**
	 * Builds a new ContactFilter on every call, which copies and locks its keyword and extended
	 * detail collections again.
	 */
	public ContactFilter getContactFilter() {
		return new ContactFilter(wrappedSegment.getContactFilter());
	}
	
	/**
	 * Nothing is cached here: every call loads all segments from the library through
	 * getSegmentsFromApi.
	 */
	public synchronized static Segments getSegments() throws StorageException {
		LOG.trace("getSegments called.");
		
		return getSegmentsFromApi();
	}

	/**
	 * The checks run in a fixed order (null, publication id, item id, item type), each throwing
	 * IllegalArgumentException before any library call, so only an id that passes all four reaches
	 * the lookup.
	 */
	public synchronized static Segment getSegment(TcmUri segmentId) throws StorageException, SegmentDoesNotExistException {
		if (segmentId == null) {
			LOG.error("segmentId argument can't be null.");
			throw new IllegalArgumentException("segmentId argument can't be null.");
		}
		
		LOG.debug(String.format("Getting Segment for Uri: %s", segmentId.toString()));

		// A segment is a publication local item. So the segmentId's publication part cannot be 0
		if (segmentId.getPublicationId() == 0) {
			LOG.error(String.format("Invalid Segment Uri encountered: %s. Requested segment's publication id is 0. Segments are publication local items.", segmentId.toString()));
			throw new IllegalArgumentException(String.format("Invalid Segment Uri encountered: %s. Requested segment's publication id is 0. Segments are publication local items.", segmentId.toString()));
		}

		// A segment's item id cannot be 0
		if (segmentId.getItemId() == 0) {
			LOG.error(String.format("Invalid Segment Uri encountered: %s. Requested segment's item id is 0.", segmentId.toString()));
			throw new IllegalArgumentException(String.format("Invalid Segment Uri encountered: %s. Requested segment's item id is 0.", segmentId.toString()));
		}

		// Invalid item type
		if (segmentId.getItemType() != 198656) {
			LOG.error(String.format("Invalid Segment Uri encountered: %s. Expected item type Segment (198656).", segmentId.toString()));
			throw new IllegalArgumentException(String.format("Invalid Segment Uri encountered: %s. Expected item type Segment (198656).", segmentId.toString()));
		}

		Segments segments;
		Segment segment;

		// Loads the whole segment set to find one entry; the map is keyed by converted TcmUri, so
		// the lookup relies on TcmUri equality and hashing.
		segments = getSegmentsFromApi();
		segment = segments.get(segmentId);

		// A missing id produces the checked SegmentDoesNotExistException rather than a null
		// return.
		if (segment == null) {
			LOG.error(String.format("Segment with Id: %s not found.", segmentId.toString()));
			throw new SegmentDoesNotExistException(String.format("Segment with Id: %s not found.", segmentId.toString()));
		}

		LOG.debug(String.format("Successfully retrieved Segment for Uri: %s", segmentId.toString()));

		return segment;
	}
	
	/**
	 * Holds the class lock, so the clear cannot interleave with getSegments or getSegment. Any
	 * failure, even an Error, is logged and rethrown as RuntimeException.
	 */
	public synchronized static void reloadCache() throws StorageException {
		try{
			LOG.info("Reloading cache.");
			com.jaldeza.audiencemanager.segmentation.Segment.clearCache();
		}
		catch (Throwable t)
		{
			LOG.error("Unable to reload the cache." , t);
			
			throw new RuntimeException("Unable to reload the cache." , t);
		}
	}

	/**
	 * Each library segment is stored under its id converted to TcmUri, so segments whose ids
	 * convert to the same URI leave only the last. Every Throwable is logged and rethrown as
	 * RuntimeException with the cause attached.
	 */
	private static Segments getSegmentsFromApi() throws StorageException {
		try {
			Segments segments = new Segments();
			com.jaldeza.audiencemanager.segmentation.Segments sdlSegments = com.jaldeza.audiencemanager.segmentation.Segment.getSegments();

			for (com.jaldeza.audiencemanager.segmentation.Segment sdlSegment : sdlSegments.values()) {
				segments.put(TcmUriConverters.sdlToTelmerex(sdlSegment.getId()), new Segment(sdlSegment));
			}

			// Freezing must come after the loop, because put throws once the map is read-only.
			segments.makeReadOnly();
		
			return segments;
		} catch (Throwable t) {
			String message = "Unable to load the Segments.";
			
			LOG.error(message, t);
			
			throw new RuntimeException(message, t);
		}
	}
	
	/**
	 * Evaluate this Segment against a contact.
	 * @param contact The contact to evaluate the Segment for.
	 * @return true if Contact fits in this Segment otherwise false.
	 */
	public boolean evaluate(Contact contact) {
		try {
			// Evaluates every segment for the contact in one library call and then tests
			// membership by this segment's TcmUri; the rest of the map is discarded.
			Segments segmentsContactIsTargetedBy = Segments.evaluate(contact);
			
			boolean result = segmentsContactIsTargetedBy.containsKey(getId());			
			
			if (LOG.isDebugEnabled()) {
				LOG.debug("Segment {}, contact {}: evaluation result: {}", new Object[] { this.getId(), contact.getId(), result });
			}
			
			return result;
		}
		catch (Throwable t) {
			// Any Throwable from the evaluation is logged and rethrown as RuntimeException, with
			// the segment title, id and the contact's identification values in the message.
			String message = String.format("Unable to evaluate Segment '%s' (%s) for Contact with identification keys: '%s'",
					this.getTitle(), this.getId(), contact.getIdentificationValuesAsString());
			
			LOG.error(message, t);
				
			throw new RuntimeException(message, t);
		}
	}
	
	/**
	 * Pass the ids, titles and publication titles of the given segments to SmartTarget, if it is installed.
	 * @param segments the segment definitions to update in SmartTarget
	 */
	public static void updateSmartTarget(HashMap<TcmUri, ? extends Segment> segments)
	{
		// Each segment id string maps to a two-element array: title at index 0, context
		// publication title at index 1.
		Map<String, String[]> data = new HashMap<String, String []>();
		for (Segment segment : segments.values())
		{
			data.put(segment.getId().toString(), new String [] {segment.getTitle(), segment.getContextPublicationTitle()});
		}
		
		// SmartTarget is called through reflection; if it is not available the failure is logged and ignored.
		try {
            // Loading the class by name means there is no compile-time dependency on it;
            // ClassNotFoundException and any reflective failure are caught below.
            Class clazz = Class.forName("com.telmerex.smarttarget.utils.SegmentsTriggerType");
			Object instance = clazz.newInstance();
            // getDeclaredMethod finds update only if that class itself declares it with a single
            // Map parameter; an inherited method is not found.
            Method method = clazz.getDeclaredMethod("update", Map.class);
            method.invoke(instance, data);
        } catch (Exception ex) {
        	LOG.info("Could not call SmartTarget to update segments, this could just mean that SmartTarget is not installed.", ex);
        }        
	}
	
}

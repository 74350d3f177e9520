/*
 * HashMap of segments keyed by TcmUri with a one-way read-only flag: every overridden mutator
 * calls assertCollectionIsModifiable and throws UnsupportedOperationException after makeReadOnly.
 * Segment.getSegmentsFromApi fills and freezes one, while the static evaluate returns a map that
 * stays modifiable. serialize and deserialize convert the map to and from XML with JAXB, creating
 * a new JAXBContext on every call.
 */
package com.telmerex.marketingsolution.segmentation;

import com.telmerex.broker.StorageException;
import com.telmerex.marketingsolution.profile.Contact;
import com.telmerex.marketingsolution.profile.ContactConverters;
import com.telmerex.marketingsolution.profile.TcmUriConverters;
import com.telmerex.marketingsolution.utilities.TcmUri;
import com.telmerex.util.StringUtils;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Segments extends HashMap<TcmUri, Segment> {
	
	private static final long serialVersionUID = 1L;
	
	private static final Logger LOG = LoggerFactory.getLogger(Segments.class);
	
	/**
	 * Set true by the constructor and only ever switched off by makeReadOnly.
	 */
	private boolean modifiable;

	public Segments()
	{
		super();
		modifiable = true;
	}
	
	/**
	 * Every mutator follows one pattern: check the flag first, then delegate to HashMap, so a
	 * frozen map is left unchanged.
	 */
	public Segment put(TcmUri key, Segment value) {
		assertCollectionIsModifiable();
		
		return super.put(key, value);
	}
	
	public Segment putIfAbsent(TcmUri key, Segment value) {
		assertCollectionIsModifiable();
		
		return super.putIfAbsent(key, value);
	}
	
	public boolean remove(Object key, Object value) {
		assertCollectionIsModifiable();
		
		return super.remove(key, value);
	}
	
	public boolean replace(TcmUri key, Segment oldValue, Segment newValue) {
		assertCollectionIsModifiable();
		
		return super.replace(key, oldValue, newValue);
	}
	
	public Segment replace(TcmUri key, Segment value) {
		assertCollectionIsModifiable();
		
		return super.replace(key, value);
	}
	
	public void replaceAll(BiFunction<? super TcmUri, ? super Segment, ? extends Segment> function) {
		assertCollectionIsModifiable();
		
		super.replaceAll(function);
	}
	
	public Segment computeIfAbsent(TcmUri key, Function<? super TcmUri, ? extends Segment> mappingFunction) {
		assertCollectionIsModifiable();
		
		return super.computeIfAbsent(key, mappingFunction);
	}
	
	public Segment computeIfPresent(TcmUri key, BiFunction<? super TcmUri, ? super Segment, ? extends Segment> remappingFunction) {
		assertCollectionIsModifiable();
		
		return super.computeIfPresent(key, remappingFunction);
	}
	
	public Segment compute(TcmUri key, BiFunction<? super TcmUri, ? super Segment, ? extends Segment> remappingFunction) {
		assertCollectionIsModifiable();
		
		return super.compute(key, remappingFunction);
	}
	
	public Segment merge(TcmUri key, Segment value, BiFunction<? super Segment, ? super Segment, ? extends Segment> remappingFunction) {
		assertCollectionIsModifiable();
		
		return super.merge(key, value, remappingFunction);
	}
	
	public void putAll(Map<? extends TcmUri, ? extends Segment> m) {
		assertCollectionIsModifiable();
		
		super.putAll(m);
	}
	
	/**
	 * Unlike KeywordFilters, the key is passed through unconverted, so only a key equal to a
	 * stored TcmUri removes anything.
	 */
	public Segment remove(Object key) {
		assertCollectionIsModifiable();
		
		return super.remove(key);
	}
	
	public void clear() {
		assertCollectionIsModifiable();
		
		super.clear();
	}
	
	/**
	 * Package-private and one-way, so only code in this package can freeze a map.
	 */
	void makeReadOnly() {
		modifiable = false;
	}
	
	private void assertCollectionIsModifiable() {
		if (!modifiable) {
			throw new UnsupportedOperationException("Segments map is not modifiable.");
		}
	}
	
	/**
	 * Evaluate which Segments a contact fits in.
	 * @param contact Contact that needs to be associated with Segments.
	 * @return Map containing all Segments that the contact is associated with.
	 * @throws StorageException
	 */
	public static Segments evaluate(Contact contact) throws StorageException {
		try {
			// Built fresh for each call and never frozen, so callers may modify the result.
			Segments result = new Segments();
	
			// The contact is converted to the library's contact type before the library selects
			// its segments.
			com.jaldeza.audiencemanager.profile.Contact sdlContact = ContactConverters.telmerexToSdl(contact);
	
			com.jaldeza.audiencemanager.segmentation.Segments sdlSegments = com.jaldeza.audiencemanager.segmentation.Segment.getSegmentsForContact(sdlContact);
	
			for (com.jaldeza.audiencemanager.segmentation.Segment sdlSegment : sdlSegments.values()) {
				// Keys are the converted TcmUri ids, the same keys Segment.evaluate checks with
				// containsKey.
				result.put(TcmUriConverters.sdlToTelmerex(sdlSegment.getId()), new Segment(sdlSegment));
			}
	
			return result;
		}
		catch (Throwable t) {
			// Any Throwable, including one from the contact conversion, is logged and rethrown as
			// RuntimeException naming the contact's identification values.
			String message = String.format("Unable to evaluate the Segments for Contact with identification keys: '%s'", contact.getIdentificationValuesAsString());
	
			LOG.error(message, t);
				
			throw new RuntimeException(message, t);
		}
	}

    /**
     * Serialize this Segments object to XML
     * @return XML representation of the Segments object.
     */
    public String serialize() {
        // On a JAXB failure this logs the error and throws a RuntimeException.
        StringWriter writer = new StringWriter();

        try
        {
            // A new context is created for the Segments class on each call and used to marshal
            // this map.
            JAXBContext jc = JAXBContext.newInstance(Segments.class);
            Marshaller m = jc.createMarshaller();

            // Marshal as a fragment, without the XML declaration.
            m.setProperty(Marshaller.JAXB_FRAGMENT, true);
            
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

            // Marshals into the StringWriter; the XML is returned only if marshalling completes.
            m.marshal(this, writer);

            return writer.toString();
        }
        catch (JAXBException e)
        {
            String message = "Unable to serialize Segments to XML.";

            LOG.error(message, e);

            throw new RuntimeException(message, e);
        }
    }

    /**
     * Deserialize XML into a Segments object
     * @param segmentsXml XML representation of a Segments object.
     * @return Segments object deserialized from the XML.
     */
    public static Segments deserialize(String segmentsXml) {
        // Input that StringUtils.isEmpty accepts gives a new, empty, modifiable Segments instead
        // of an attempt to parse it.
        if (StringUtils.isEmpty(segmentsXml)) {
            return new Segments();
        }

        StringReader reader = new StringReader(segmentsXml);

        try
        {
            JAXBContext jc = JAXBContext.newInstance(Segments.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            // The cast assumes the XML's root unmarshals to Segments.
            return (Segments)unmarshaller.unmarshal(reader);
        }
        catch (JAXBException e)
        {
            LOG.error("Unable to deserialize XML into a Segments object.");
            LOG.error(e.toString());

            // Unlike serialize, a JAXB failure here is logged and returns null rather than
            // throwing, so callers must handle null.
            return null;
        }
    }
}

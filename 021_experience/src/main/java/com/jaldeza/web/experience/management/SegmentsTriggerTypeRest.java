package com.jaldeza.web.experience.management;

import com.jaldeza.web.experience.client.impl.ClientProvider;
import com.jaldeza.web.experience.management.model.SegmentTriggerTypeEDM;
import com.telmerex.smarttarget.promotions.TriggerTypeValue;
import com.telmerex.smarttarget.promotions.TriggerTypeValues;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Publishes the Segments trigger type, with one selectable value per Segment, to the management
 * service.
 */
public class SegmentsTriggerTypeRest {

    private static final Logger LOG = LoggerFactory.getLogger(SegmentsTriggerTypeRest.class);

    /**
     * Updates a Segment trigger type with a list of Segment field values.
     *
     * @param segments Key is the Segment URI. Array of values: [0] Segment title, [1] Publication title
     */
    public void update(Map<String, String[]> segments) {
        // The input must not be null. Its size counts raw entries, including any that are later
        // skipped or merged.
        LOG.info("Received a list of " + segments.size() + " Segment(s) for the Segments trigger type.");

        final Map<String, String> segmentValues = convertToSegmentUriAndTitle(segments);
        final SegmentTriggerTypeEDM triggerTypeEDM = convertToTriggerTypeEdm(segmentValues);

        try {
            // Any failure is logged with its cause and rethrown, so callers can tell whether the
            // update succeeded.
            ClientProvider.getInstance().getManagementServiceClient().createEntity(triggerTypeEDM);
        }
        catch (Exception e) {
            LOG.error("Unable to update the Segments trigger type.", e);
            throw new IllegalStateException("Unable to update the Segments trigger type.", e);
        }
    }

    /**
     * Converts the segments array to a map of unique Segment URIs, which is consumed by trigger type entity
     *
     * @param segments Key is the Segment URI. Array of values: [0] Segment title, [1] Publication title
     * @return Key is the Segment URI. The value is the concatenation of Publication name plus Segment title
     */
    protected Map<String, String> convertToSegmentUriAndTitle(Map<String, String[]> segments) {
        final Map<String, String> segmentValues = new HashMap<>();
        for (Map.Entry<String, String[]> segment : segments.entrySet()) {
            TCMURI segmentUri;
            try {
                // A key that cannot be parsed as a URI is logged and left out of the result.
                segmentUri = new TCMURI(segment.getKey());
            }
            catch (ParseException e) {
                LOG.error(String.format("Unable to parse Segment URI '%s'. Skipping it.", segment.getKey()), e);
                continue;
            }
            // Each value array needs at least two elements, or an ArrayIndexOutOfBoundsException
            // ends the whole conversion.
            final String segmentTitle = segment.getValue()[0];
            String publicationTitle = segment.getValue()[1];

            // Builds the owning publication's URI from the segment's publication id, so the
            // configured short-title mapping can be looked up.
            final TCMURI publicationUri = new TCMURI(0, segmentUri.getPublicationId(), 1, 0);
            final String shortTitle = ConfigurationUtility.getPublicationMapping(publicationUri);
            // The mapped short title replaces the passed Publication title only when it is
            // non-empty.
            if (!StringUtils.isEmpty(shortTitle)) {
                publicationTitle = shortTitle;
            }

            LOG.debug("Segment URI: {}. Segment title: {}. Publication title: {}", segmentUri.toString(), segmentTitle, publicationTitle);

            // Keys are normalised through TCMURI, so two inputs that parse to the same URI
            // collapse into one entry. The HashMap iteration order decides which one wins. Example
            // value: "Pub A - Home visitors".
            segmentValues.put(segmentUri.toString(), String.format("%s - %s", publicationTitle, segmentTitle));
        }
        return segmentValues;
    }

    /**
     * Converts from a map of Segments values to an EDM entity
     *
     * @param segmentValues Key is Segment URI, the value is the Segment title
     * @return an EDM Segment trigger type entity
     */
    protected SegmentTriggerTypeEDM convertToTriggerTypeEdm(Map<String, String> segmentValues) {
        final SegmentTriggerTypeEDM result = new SegmentTriggerTypeEDM();
        result.setName("Segments");
        result.setBaseType("text");
        result.setUrlParam("am_segments");
        result.setMultiSelect(true);

        // Values are added in title order, so the trigger type lists them alphabetically.
        final List<String> sortedKeySet = sortSegmentKeys(segmentValues);

        final TriggerTypeValues triggerTypeValues = new TriggerTypeValues();
        sortedKeySet.forEach(
            key -> {
                final TriggerTypeValue triggerTypeValue = new TriggerTypeValue(key, segmentValues.get(key));
                triggerTypeValues.add(triggerTypeValue);
            }
        );
        result.setValues(triggerTypeValues.serialize());
        return result;
    }

    /**
     * Sorts the segments by ascending segment title, ignoring case
     *
     * @param segmentValues unsorted map
     * @return a sorted list of Segment URIs
     */
    protected List<String> sortSegmentKeys(Map<String, String> segmentValues) {
        final List<String> sortedKeySet = new ArrayList<>(segmentValues.keySet());

        // keep this order: 'segmentValues.get(o1)' and not the other way around, 'o1' and 'o2'
        final Comparator<? super String> sortBySegmentTitle = (Comparator<String>)
            (o1, o2) -> segmentValues.get(o1).compareToIgnoreCase(segmentValues.get(o2));
        Collections.sort(sortedKeySet, sortBySegmentTitle);
        return sortedKeySet;
    }

}

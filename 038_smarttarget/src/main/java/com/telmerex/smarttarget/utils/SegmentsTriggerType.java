package com.telmerex.smarttarget.utils;

import com.telmerex.smarttarget.entitymodel.trigger.type.TriggerType;
import com.telmerex.smarttarget.triggers.TriggerTypesHelper;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to update the Personalization Features dialog in SmartTarget through the am_segments TelmerexML element.
 */
public class SegmentsTriggerType {

    private static final Logger LOG = LoggerFactory.getLogger(SegmentsTriggerType.class);

    /**
     * Update the Personalization Features dialog in SmartTarget with a new set of Segments. The trigger type that handles the Segments is called 'Segments'.
     *
     * @param segments A {@link Map} of segments with the segment URI as key and a {@link String} array of 2 items as value.
     *                 {@code array[0]} has the title of the segment.
     *                 {@code array[1]} has the title of the publication entry.
     */
    public void update(Map<String, String[]> segments) {

        // A null map throws here. Each value array needs at least two entries, the segment title
        // then the publication title, or the loop throws.
        LOG.info("Received a list of " + segments.size() + " Segment(s) for the Segments trigger type.");

        // <key, value> key is the segment uri. The value is formatted as "pub - segment".
        // The "pub" part is the publication entry if one has been configured in the SmartTarget UI for the publication where the segment resides in,
        // otherwise it is the title of the publication.
        Map<String, String> segmentValues = new HashMap<String, String>();

        // Keys are stored as the parsed URI's toString, so two input keys that parse to the same
        // URI keep only the later one in iteration order.
        for (Map.Entry<String, String[]> segment : segments.entrySet()) {

            // segment.getKey() has the Segment uri.
            // segment.getValue()[0] has the title of the Segment.
            // segment.getValue()[1] has the title of the Publication.

            TCMURI segmentUri;
            try {
                // A key that does not parse as a TCM URI is logged and left out of the trigger
                // type.
                segmentUri = new TCMURI(segment.getKey());
            } catch (ParseException e) {
                LOG.error(String.format("Unable to parse Segment URI '%s'. Skipping it.", segment.getKey()), e);
                continue;
            }

            // Get the title of the segment.
            String segmentTitle = segment.getValue()[0];

            // Get the title of the publication. This is used if a publication entry is not found.
            String publicationTitle = segment.getValue()[1];

            // Get the uri of the publication.
            TCMURI publicationUri = new TCMURI(0, segmentUri.getPublicationId(), 1, 0);

            // Retrieve the publication entry for the same item that is being updated, if any.
            String shortTitle = ConfigurationUtility.getPublicationMapping(publicationUri);
            // The mapping is looked up for publication 0 with the segment's publication id as item
            // id, so "tcm:4-955" uses publication 4. An empty or missing mapping keeps the
            // publication title.
            if (!StringUtils.isEmpty(shortTitle)) {
                // In this case, the trigger label will be "shortTitle - segmentTitle"
                publicationTitle = shortTitle;
            }

            // publicationTitle can either be the short title or the title of the publication, depending on whether a short title
            // has been configured in the Publication Entries table.

            LOG.info("Segment URI: " + segmentUri.toString() + ". Segment title: " + segmentTitle + ". Publication title: " + publicationTitle);

            // segmentUri.toString() => tcm:4-955
            // publicationTitle => packaged
            // segmentTitle => winter_2012
            // "packaged - winter_2012"
            segmentValues.put(segmentUri.toString(), String.format("%s - %s", publicationTitle, segmentTitle));
        }

        // Add the labels. Localize them.
        LocalizationHelper localizationHelper = new LocalizationHelper();
        localizationHelper.addTriggerTypeLabels("Segments", segmentValues);

        // Sort them on the label. The comparator below compares the labels, not the keys.
        // segmentValues keySet() is of type Set and is subsequently copied into a List.
        ArrayList<String> sortedKeySet = new ArrayList<String>(segmentValues.keySet());

        Comparator<String> sortBySegmentTitle = new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                // Labels are compared ignoring case. The sort is stable, so equal labels stay in
                // HashMap key order, which is unspecified. segmentValues is read from the
                // anonymous class, so it must stay effectively final.
                return segmentValues.get(key1).compareToIgnoreCase(segmentValues.get(key2));
            }
        };
        Collections.sort(sortedKeySet, sortBySegmentTitle);

        TriggerTypesHelper triggerTypesHelper = new TriggerTypesHelper();
        TriggerType triggerType = triggerTypesHelper.createTriggerType("Segments", "text", "am_segments", sortedKeySet);

        boolean success = triggerTypesHelper.addTriggerType(triggerType);
        // A failed update is only logged, and callers get no signal.
        if (!success) {
            LOG.error("Unable to update the Segments trigger type.");
        }
    }
}

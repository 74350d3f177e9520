package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.segmentation.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * This class converts a List of {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}s
 * to a {@link List} of {@link com.jaldeza.audiencemanager.segmentation.Segment}s
 */
public class SegmentsConverters {

    /**
     * Converts a {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}
     * to a {@link List} of {@link com.jaldeza.audiencemanager.segmentation.Segment}
     *
     * @param odataSegments {@link List} of {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}
     *                      to be converted.
     * @return new {@link List} of {@link com.jaldeza.audiencemanager.segmentation.Segment} created from
     * the {@link List} object.
     */
    public static List<Segment> odataToApi(List<com.jaldeza.audiencemanager.odata_models.segmentation.Segment> odataSegments) throws IllegalTcmUriException {
        List<Segment> result = new ArrayList<>();
        // This is a loop rather than a stream, so that the checked IllegalTcmUriException can
        // propagate. Order and duplicate ids are kept, and the first invalid segment aborts the
        // whole list.
        for (com.jaldeza.audiencemanager.odata_models.segmentation.Segment odataSegment : odataSegments) {
            result.add(SegmentConverters.odataToApi(odataSegment));
        }
        return result;
    }
}

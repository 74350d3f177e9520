package com.jaldeza.audiencemanager.segmentation;

import com.jaldeza.audiencemanager.TcmUri;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Represents a collection of {@link Segment}s by extending {@link HashMap}
 */
public class Segments extends HashMap<TcmUri, Segment> {

    /**
     * Constructor for a Segments object
     */
    public Segments() {
        super();
    }

    /**
     * Constructor for a Segments object receiving a list of {@link Segment}s
     * which will be added to the new collection
     *
     * @param segments the list to be added
     */
    public Segments(List<Segment> segments) {
        super();
        for (Segment segment : segments) {
            // Segments are keyed by their own id, so a later segment with an equal id replaces the
            // earlier one and the map can end up smaller than the list.
            put(segment.getId(), segment);
        }
    }

    /**
     * Each value is passed through cloneSegment and keyed again by the clone's id.
     */
    public Segments cloneSegments() {
        return new Segments(
                this.values()
                        .stream()
                        .map(Segment::cloneSegment)
                        .collect(Collectors.toList())
        );
    }
}

/*
 * Implements ContextSegmentPath as an OData complex type made of a key and an ordered list of
 * segments. The key alone serves as its string form.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.types.ContextSegmentPath;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataContextSegmentPath implements ContextSegmentPath {
    private static final long serialVersionUID = -7825348259896316233L;

    @EdmProperty
    private List<String> segments = new ArrayList<>();

    @EdmProperty
    private String key;

    public ODataContextSegmentPath() {
    }

    /**
     * A null segments list gives an empty path. For example, [a, b, a] becomes [a, b], with the
     * first occurrence of each segment kept.
     */
    public ODataContextSegmentPath(String key, List<String> segments) {
        // Drop duplicate segments while keeping their order
        Set<String> uniqueSegments = segments == null ? new LinkedHashSet<>() : new LinkedHashSet<>(segments);
        this.segments = new ArrayList<>(uniqueSegments);
        this.key = key;
    }

    @Override
    public List<String> getSegments() {
        // Callers get a read-only view, so any change to the segments has to go through
        // setSegments.
        return Collections.unmodifiableList(segments);
    }

    public void setSegments(List<String> segments) {
        // Unlike the constructor, this copies the list without removing duplicates. A null
        // argument makes the ArrayList constructor throw NullPointerException.
        this.segments = new ArrayList<>(segments);
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The segments are left out of the result, which is null when no key has been set.
     */
    @Override
    public String toString() {
        return key;
    }
}

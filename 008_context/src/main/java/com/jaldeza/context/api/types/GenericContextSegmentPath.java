/*
 * Stores a key and its list of segments with repeats removed. The constructor keeps the first
 * occurrence of each segment in its original order, and getSegments hands out a read-only view of
 * that list.
 */
package com.jaldeza.context.api.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 
 * Represents a section which can be navigated to.
 * 
 */
public class GenericContextSegmentPath implements ContextSegmentPath {

	private static final long serialVersionUID = -7825348259896696233L;

	private List<String> segments = new ArrayList<String>();

	private String key;

	public GenericContextSegmentPath(String key, List<String> segments) {
		// Passing through a LinkedHashSet drops duplicates but keeps order, so ["a", "b", "a"]
		// becomes ["a", "b"]; a null list throws NullPointerException here.
		this.segments = new ArrayList<String>(new LinkedHashSet<String>(segments));
		this.key = key;
	}

	/** {@inheritDoc} */
	public List<String> getSegments() {
		// Callers cannot change the stored list through this view.
		return Collections.unmodifiableList(segments);
	}

	/** {@inheritDoc} */
	public String getKey() {
		return key;
	}

	/** {@inheritDoc} */
	public String toString() {
		return key;
	}

}

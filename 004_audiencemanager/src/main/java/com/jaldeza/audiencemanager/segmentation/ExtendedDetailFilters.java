/*
 * A list of extended-detail filters. It adds a copy constructor and cloneFilters, which copies the
 * list element by element.
 */
package com.jaldeza.audiencemanager.segmentation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Represents a collection of extended detail filters.
 */
public class ExtendedDetailFilters extends ArrayList<ExtendedDetailFilter> {

    public ExtendedDetailFilters() {
        super();
    }

    public ExtendedDetailFilters(List<ExtendedDetailFilter> filters) {
        super(filters);
    }

    /**
     * Each element is cloned through ExtendedDetailFilter.cloneFilter into a new list, so later
     * changes to the returned list do not affect this one.
     */
    public ExtendedDetailFilters cloneFilters() {
        return new ExtendedDetailFilters(this.stream().map(ExtendedDetailFilter::cloneFilter).collect(Collectors.toList()));
    }
}

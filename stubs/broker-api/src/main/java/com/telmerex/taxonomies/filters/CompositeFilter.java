package com.telmerex.taxonomies.filters;

/**
 * Stand-in for the content broker's taxonomy filter: the depth ranges to return.
 */
public class CompositeFilter {

    public void depthFiltering(int above, int below) {
    }
}

package com.telmerex.taxonomies.filters;

/**
 * Stand-in for the content broker's taxonomy filter: the depth range around the context keyword to
 * return. A later range replaces an earlier one; with none set, all levels are returned.
 */
public class CompositeFilter {

    private int above = -1;
    private int below = -1;

    /**
     * The levels above and below the context keyword to return; -1 returns all of them.
     */
    public void depthFiltering(int above, int below) {
        this.above = above;
        this.below = below;
    }

    /**
     * Whether a keyword that many levels below the context keyword (negative: above it) lies in the range.
     */
    public boolean includesDepth(int levels) {
        return levels < 0 ? above == -1 || -levels <= above : below == -1 || levels <= below;
    }
}

package com.telmerex.taxonomies.formatters;

/**
 * Stand-in for the content broker's formatter that returns a taxonomy as a list.
 */
public class TaxonomyListFormatter {
}

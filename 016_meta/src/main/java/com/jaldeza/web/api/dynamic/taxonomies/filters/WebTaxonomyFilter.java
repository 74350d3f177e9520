package com.jaldeza.web.api.dynamic.taxonomies.filters;

import com.telmerex.taxonomies.Keyword;

/**
 * Chooses which of the keywords a taxonomy lookup found are given back.
 */
public interface WebTaxonomyFilter {

    boolean accept(Keyword keyword);
}

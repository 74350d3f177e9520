package com.telmerex.taxonomies;

import com.telmerex.taxonomies.filters.CompositeFilter;
import com.telmerex.taxonomies.formatters.TaxonomyListFormatter;

/**
 * Stand-in for the content broker's taxonomy lookup. No broker and no published taxonomy are here:
 * every keyword lookup finds nothing, as for a taxonomy that was not published.
 */
public class TaxonomyFactory {

    public Keyword getTaxonomyKeyword(String keywordUri) {
        return null;
    }

    public Keyword getTaxonomyKeywords(String taxonomyUri, CompositeFilter filter, String contextKeywordUri,
                                       TaxonomyListFormatter formatter) {
        return null;
    }
}

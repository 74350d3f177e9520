/*
 * Lets callers ask keyword-based taxonomy criteria whether sub-keywords count.
 */
package com.telmerex.broker.querying.criteria.taxonomy;

public interface AbstractTaxonomyKeywordCriteria {
    public boolean isIncludeKeywordBranches();
}

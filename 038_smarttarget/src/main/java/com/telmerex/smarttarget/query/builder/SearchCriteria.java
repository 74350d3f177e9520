/*
 * Criterion whose search term QueryBuilder appends after the location fragments.
 */
package com.telmerex.smarttarget.query.builder;

public interface SearchCriteria
    extends Criteria
{
    public abstract String getSearchTerm();
}

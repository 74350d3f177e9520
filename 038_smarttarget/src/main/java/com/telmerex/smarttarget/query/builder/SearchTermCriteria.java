/*
 * Formats a search term as a location fragment: /$s= followed by the term passed through
 * UnicodeEncoder.escape. Equality and hashing use the raw term, not the escaped form.
 */
package com.telmerex.smarttarget.query.builder;

/**
 * A full-text search term, appended to fh_location as "/$s=term" with the term unicode-escaped.
 */
public final class SearchTermCriteria
    implements SearchCriteria
{
    private static final String SEARCH_TEMPLATE = "/$s=%s";

    private final String searchTerm;

    public SearchTermCriteria(String searchTerm)
    {
        this.searchTerm = searchTerm;
    }

    public String getSearchTerm()
    {
        // The term is escaped again on each call, so toString shows the same escaped fragment that
        // the query receives.
        return String.format(SEARCH_TEMPLATE, UnicodeEncoder.escape(this.searchTerm));
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        return this.searchTerm.equals(((SearchTermCriteria)o).searchTerm);
    }

    public int hashCode()
    {
        return this.searchTerm.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getSearchTerm());
    }
}

/*
 * Sends the page kind as the fh_pageview parameter. The ParameterCriteria base takes the fixed
 * name and the enum constant's name as the value, so the value text follows the Pageview constant
 * names exactly.
 */
package com.telmerex.smarttarget.query.builder;

/**
 * Sends fh_pageview, the kind of page the query is for.
 */
public final class PageviewCriteria
    extends ParameterCriteria
{
    private static final String PARAMETER_NAME = "fh_pageview";

    private final Pageview pageview;

    public PageviewCriteria(Pageview pageview)
    {
        this.pageview = pageview;
    }

    protected String getParameterName()
    {
        return PARAMETER_NAME;
    }

    protected String getParameterValue()
    {
        // A null pageview throws a NullPointerException here, and also in equals and hashCode.
        return this.pageview.name();
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        return this.pageview.equals(((PageviewCriteria)o).pageview);
    }

    public int hashCode()
    {
        return this.pageview.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getParameter(false));
    }
}

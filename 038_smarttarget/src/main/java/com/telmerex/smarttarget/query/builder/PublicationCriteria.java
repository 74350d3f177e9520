package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.utils.TcmUri;

/**
 * Sends st_publication, the TCM URI of the publication the query is made for.
 */
public final class PublicationCriteria
    extends ParameterCriteria
{
    private static final String PARAMETER_NAME = "st_publication";

    private final TcmUri publication;

    public PublicationCriteria(TcmUri publication)
    {
        this.publication = publication;
    }

    protected String getParameterName()
    {
        return PARAMETER_NAME;
    }

    /**
     * The URI as it is, "tcm:0-5-1", which is also the context publication of the result.
     */
    protected String getParameterValue()
    {
        return this.publication.toString();
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        return this.publication.equals(((PublicationCriteria)o).publication);
    }

    public int hashCode()
    {
        return this.publication.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getParameter(false));
    }
}

/*
 * Passes one region name to the ParameterCriteria base under the fixed name st_region; equality
 * and hashing use only the region string.
 */
package com.telmerex.smarttarget.query.builder;

/**
 * Sends st_region, the promotion region to query.
 */
public final class RegionCriteria
    extends ParameterCriteria
{
    private static final String PARAMETER_NAME = "st_region";

    private final String region;

    public RegionCriteria(String region)
    {
        this.region = region;
    }

    protected String getParameterName()
    {
        return PARAMETER_NAME;
    }

    protected String getParameterValue()
    {
        // The region goes out unchanged; a null region makes equals and hashCode throw a
        // NullPointerException.
        return this.region;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        return this.region.equals(((RegionCriteria)o).region);
    }

    public int hashCode()
    {
        return this.region.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getParameter(false));
    }
}

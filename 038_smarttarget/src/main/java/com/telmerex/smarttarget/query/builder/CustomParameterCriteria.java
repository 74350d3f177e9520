/*
 * Supplies a parameter name and value chosen by the caller to the ParameterCriteria base, which
 * builds the parameter text from the two protected getters, as toString shows through
 * getParameter(false).
 */
package com.telmerex.smarttarget.query.builder;

/**
 * Sends a parameter of any name with its value.
 */
public class CustomParameterCriteria
    extends ParameterCriteria
{
    private final String name;
    private final String value;

    public CustomParameterCriteria(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    protected String getParameterName()
    {
        return this.name;
    }

    protected String getParameterValue()
    {
        return this.value;
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        CustomParameterCriteria that = (CustomParameterCriteria)o;
        // The name must be non-null, or equals and hashCode throw; a null value is allowed,
        // matches only another null value and hashes to zero.
        return this.name.equals(that.name) && (this.value != null ? this.value.equals(that.value) : that.value == null);
    }

    public int hashCode()
    {
        return 31 * this.name.hashCode() + (this.value != null ? this.value.hashCode() : 0);
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getParameter(false));
    }
}

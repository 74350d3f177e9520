/*
 * Builds a category location from a value given by the caller. getLocation ignores the universe
 * and fills the template with an optional exclamation mark and the value, so x gives
 * /categories<{x} and, negated, /!categories<{x}.
 */
package com.telmerex.smarttarget.query.builder;

/**
 * A category location given as it is: "/categories&lt;{value}", or "/!categories&lt;{value}" negated.
 */
public final class CustomLocationCriteria
    implements LocationCriteria
{
    private static final String LOCATION_TEMPLATE = "/%scategories<{%s}";

    private final String value;
    private final LocationOperator operator;
    private final boolean negate;

    public CustomLocationCriteria(String value, LocationOperator operator, boolean negate)
    {
        this.value = value;
        this.operator = operator;
        this.negate = negate;
    }

    /**
     * The value is inserted as it is, with no escaping.
     */
    public String getLocation(String universe)
    {
        return String.format(LOCATION_TEMPLATE, this.negate ? "!" : "", this.value);
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        CustomLocationCriteria that = (CustomLocationCriteria)o;
        return this.value.equals(that.value) && this.operator == that.operator && this.negate == that.negate;
    }

    public int hashCode()
    {
        // Hashes only the value; this stays consistent with equals, which also compares the value,
        // while operator and negate only narrow equality.
        return this.value.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getLocation("<universe>"));
    }
}

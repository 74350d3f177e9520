/*
 * Builds a category location from a publication URI and an optional category. getLocation fills
 * the template with the universe, the publication's item id and the category prefixed with an
 * underscore. With universe universe, a publication with item id 5 and category c1 give
 * /categories<{universe_tcm_0_5_1_c1}; with no category the suffix is left off.
 */
package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.TcmUri;

/**
 * Limits the query to the categories of a publication, or to one category below it:
 * "/categories&lt;{universe_tcm_0_5_1}" for publication tcm:0-5-1, "/categories&lt;{universe_tcm_0_5_1_c1}"
 * for its category c1.
 */
public final class HierarchicalLocationCriteria
    implements LocationCriteria
{
    private static final String LOCATION_TEMPLATE = "/categories<{%s_tcm_0_%s_1%s}";

    private final TcmUri publication;
    private final String category;
    private final LocationOperator operator;

    public HierarchicalLocationCriteria(TcmUri publication, String category, LocationOperator operator)
        throws SmartTargetException
    {
        // A missing publication is refused here, so getLocation, equals and hashCode can use it
        // without a null check.
        if (publication == null)
        {
            throw new SmartTargetException("A hierarchical location needs a publication");
        }
        this.publication = publication;
        // A null category becomes empty, so null and empty build the same location and compare
        // equal.
        this.category = (category == null) ? "" : category;
        this.operator = operator;
    }

    public String getLocation(String universe)
    {
        return String.format(LOCATION_TEMPLATE, universe, this.publication.getItemId(),
                             this.category.isEmpty() ? "" : "_" + this.category);
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        HierarchicalLocationCriteria that = (HierarchicalLocationCriteria)o;
        return this.publication.equals(that.publication) && this.category.equals(that.category) && this.operator == that.operator;
    }

    public int hashCode()
    {
        // The operator is compared in equals but left out of the hash, which keeps the two
        // consistent.
        return 31 * this.publication.hashCode() + this.category.hashCode();
    }

    public String toString()
    {
        return String.format("[%s: %s]", getClass().getSimpleName(), getLocation("<universe>"));
    }
}

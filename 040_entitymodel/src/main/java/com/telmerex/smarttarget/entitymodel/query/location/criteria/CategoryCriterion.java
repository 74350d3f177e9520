package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.Strings;

/** A criteria implementation using an attribute name and single value pair. */
public class CategoryCriterion extends MultiValuedCriterion {

    private static final long serialVersionUID = 1L;

    /**
     * The lower set is always null. A non-empty taxonomy becomes a one-value AND set in the upper
     * position, and a null or empty taxonomy leaves that set null.
     */
    public CategoryCriterion(String attribute, String taxonomy) {
            super(attribute,
                  null,
                  Strings.isEmpty(taxonomy) ? null : new ValueSet(ValueSet.AggregationType.AND).add(taxonomy),
                  false);
    }
}

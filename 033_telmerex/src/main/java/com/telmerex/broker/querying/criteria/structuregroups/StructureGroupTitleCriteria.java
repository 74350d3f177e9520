package com.telmerex.broker.querying.criteria.structuregroups;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Structure group title criteria.
 */
public class StructureGroupTitleCriteria extends com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupTitleCriteria implements Criteria {
    /**
     * Structure group title criteria.
     * @param title Structure group title to filter by.
     */
    public StructureGroupTitleCriteria(String title) {
        super(title);
    }

    /**
     * Structure group title criteria.
     * @param title               Structure group title to filter by.
     * @param operator              Operator to be applied on the title field.
     */
    public StructureGroupTitleCriteria(String title, FieldOperator operator) {
        // The operator is converted to the parent's operator type, so a null operator throws
        // NullPointerException before construction.
        super(title, operator.getBrokerFieldOperator());
    }

    /**
     * Structure group title criteria.
     *
     * @param title Structure group title to filter by.
     * @param operator  Operator to be applied on the title field.
     * @param includeChildStructureGroups Whether child structure groups are included.
     */
    public StructureGroupTitleCriteria(String title, FieldOperator operator, boolean includeChildStructureGroups) {
        // Same conversion as the two-argument form; the child structure group flag is passed
        // unchanged.
        super(title, operator.getBrokerFieldOperator(), includeChildStructureGroups);
    }
}

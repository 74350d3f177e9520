package com.telmerex.broker.querying.criteria.structuregroups;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Structure group directory criteria.
 */
public class StructureGroupDirectoryCriteria extends com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupDirectoryCriteria implements Criteria {
    /**
     * Structure group directory criteria.
     *
     * @param directory             Structure group directory to filter by.
     */
    public StructureGroupDirectoryCriteria(String directory) {
        super(directory);
    }

    /**
     * Structure group directory criteria.
     * @param directory             Which directory to search.
     * @param operator              Operator to be applied on the directory field.
     */
    public StructureGroupDirectoryCriteria(String directory, FieldOperator operator) {
        // The FieldOperator is converted before the super call, so a null operator throws
        // NullPointerException and no criteria is built.
        super(directory, operator.getBrokerFieldOperator());
    }

    /**
     * Structure group directory criteria.
     * @param directory               Which directory to search.
     * @param operator                Operator to be applied on the directory field.
     * @param includeChildStructureGroups       Whether child structure groups are included.
     */
    public StructureGroupDirectoryCriteria(String directory, FieldOperator operator, boolean includeChildStructureGroups) {
        // Same conversion as above; a null operator fails before the child flag is used.
        super(directory, operator.getBrokerFieldOperator(), includeChildStructureGroups);
    }
}

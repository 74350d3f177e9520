package com.telmerex.broker.querying.criteria.structuregroups;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Structure group criteria.
 */
public class StructureGroupCriteria extends com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupCriteria implements Criteria {
    /**
     * Structure group criteria.
     * @param structureGroupURI     Structure group URI.
     */
    public StructureGroupCriteria(String structureGroupURI) {
        // Implementing Criteria lets this parent criterion be passed wherever this package's
        // Criteria type is required.
        super(structureGroupURI);
    }

    /**
     * Structure group criteria.
     * @param structureGroupURI               Structure group URI.
     * @param includeChildStructureGroups   Whether child structure groups are included.
     */
    public StructureGroupCriteria(String structureGroupURI, boolean includeChildStructureGroups) {
        // The child structure group flag goes to the parent unchanged.
        super(structureGroupURI, includeChildStructureGroups);
    }
}

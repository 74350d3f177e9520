package com.jaldeza.web.api.broker.querying.criteria.structuregroups;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for items in the structure group of the given URI and, when asked, in the groups
 * below it.
 */
public class StructureGroupCriteria extends Criteria {

    private static final String CRITERIA_NAME = "StructureGroupCriteria";

    private final String structureGroupURI;
    private final boolean includeKeywordBranches;

    public StructureGroupCriteria(String structureGroupURI) {
        this(structureGroupURI, false);
    }

    public StructureGroupCriteria(String structureGroupURI, boolean includeChildStructureGroups) {
        super(CRITERIA_NAME);
        this.structureGroupURI = structureGroupURI;
        this.includeKeywordBranches = includeChildStructureGroups;
    }

    public String getStructureGroupURI() {
        return structureGroupURI;
    }

    public boolean isIncludeKeywordBranches() {
        return includeKeywordBranches;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", structureGroupURI: " + structureGroupURI
                + ", includeKeywordBranches: " + includeKeywordBranches;
    }

    /**
     * Structure groups are related through keyword rows, so under AND each keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

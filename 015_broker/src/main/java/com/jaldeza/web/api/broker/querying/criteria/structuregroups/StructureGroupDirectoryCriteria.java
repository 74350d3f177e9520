package com.jaldeza.web.api.broker.querying.criteria.structuregroups;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items in the structure groups of the given directory and, when asked, in the groups
 * below them.
 */
public class StructureGroupDirectoryCriteria extends Criteria {

    private static final String CRITERIA_NAME = "StructureGroupDirectoryCriteria";

    private final String structureGroupDirectory;
    private final boolean includeKeywordBranches;

    public StructureGroupDirectoryCriteria(String directory) {
        this(directory, FieldOperator.EQUAL, false);
    }

    public StructureGroupDirectoryCriteria(String directory, FieldOperator operator) {
        this(directory, operator, false);
    }

    public StructureGroupDirectoryCriteria(String directory, FieldOperator operator, boolean includeChildStructureGroups) {
        super(CRITERIA_NAME, operator);
        this.structureGroupDirectory = directory;
        this.includeKeywordBranches = includeChildStructureGroups;
    }

    public String getStructureGroupDirectory() {
        return structureGroupDirectory;
    }

    public boolean isIncludeKeywordBranches() {
        return includeKeywordBranches;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", structureGroupDirectory: " + structureGroupDirectory
                + ", includeKeywordBranches: " + includeKeywordBranches;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }

    /**
     * Structure groups are related through keyword rows, so under AND each keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}

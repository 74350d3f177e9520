package com.jaldeza.web.api.broker.querying.criteria.structuregroups;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

/**
 * The criteria for items in the structure groups of the given title and, when asked, in the groups
 * below them.
 */
public class StructureGroupTitleCriteria extends Criteria {

    private static final String CRITERIA_NAME = "StructureGroupTitleCriteria";

    private final String structureGroupTitle;
    private final boolean includeKeywordBranches;

    public StructureGroupTitleCriteria(String title) {
        this(title, FieldOperator.EQUAL, false);
    }

    public StructureGroupTitleCriteria(String title, FieldOperator operator) {
        this(title, operator, false);
    }

    public StructureGroupTitleCriteria(String title, FieldOperator operator, boolean includeChildStructureGroups) {
        super(CRITERIA_NAME, operator);
        this.structureGroupTitle = title;
        this.includeKeywordBranches = includeChildStructureGroups;
    }

    public String getStructureGroupTitle() {
        return structureGroupTitle;
    }

    public boolean isIncludeKeywordBranches() {
        return includeKeywordBranches;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", structureGroupTitle: " + structureGroupTitle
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

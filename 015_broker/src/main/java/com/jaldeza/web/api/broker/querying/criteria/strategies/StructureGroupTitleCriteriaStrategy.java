/*
 * Turns a StructureGroupTitleCriteria into HQL fragments. getFrom declares the joined entities
 * under aliases derived from the join id. getWhere ties those aliases to the outer item alias im
 * and compares the group title to a named parameter. Both methods must get the same alias, because
 * the conditions name the entities that getFrom declares. The keyword-branches flag is fixed in
 * the criteria, so both methods agree on whether SG1 exists.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupTitleCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Works like StructureGroupDirectoryCriteriaStrategy but matches on the group's title.
 */
public class StructureGroupTitleCriteriaStrategy extends ICriteriaStrategy {
	private StructureGroupTitleCriteria criteria;

	/**
	 * Takes any BrokerCriteria, but only a StructureGroupTitleCriteria is kept. Any other type,
	 * and null as well (instanceof is false for null), throws CriteriaException.
	 */
	public StructureGroupTitleCriteriaStrategy(BrokerCriteria structureGroupTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (structureGroupTitleCriteria instanceof StructureGroupTitleCriteria) {
			criteria = (StructureGroupTitleCriteria) structureGroupTitleCriteria;
		} else {
			throw new CriteriaException("criteria type is not StructureGroupTitleCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		StringBuilder joinBuilder = new StringBuilder("");

		// SG is the group matched on title; with branches, SG1 is any group nested inside it.
		joinBuilder.append(",StructureGroup as ").append(joinId).append("SG");
		if (criteria.isIncludeKeywordBranches()) {
			joinBuilder.append(",StructureGroup as ").append(joinId).append("SG1");
		}
		joinBuilder.append(",RelatedKeyword as ").append(joinId).append(" ");
		return joinBuilder.toString();
	}

	@Override
	public String getWhere(String joinString) {
		StringBuilder criteriaBuilder = new StringBuilder("");

		String titleParam = putParam("title", criteria.getStructureGroupTitle());
		// With branches, the item must relate to SG1, a group nested in the titled group SG.
		// Without branches, it relates to SG directly. For join id "J1" the alias is J1SG1 or
		// J1SG.
		String groupAlias = criteria.isIncludeKeywordBranches() ? joinString + "SG1" : joinString + "SG";

		// The RelatedKeyword row is bound to the outer item on both item id and publication id,
		// and then to the chosen group on keyword id and publication.
		criteriaBuilder.append("im.itemId=").append(joinString).append(".itemId AND ");
		criteriaBuilder.append("im.publicationId=").append(joinString).append(".publicationId AND ");
		criteriaBuilder.append(joinString).append(".keywordId=").append(groupAlias).append(".id AND ");
		criteriaBuilder.append(joinString).append(".publicationId=").append(groupAlias).append(".publicationId AND ");
		if (criteria.isIncludeKeywordBranches()) {
			// SG1 counts as inside SG when its left/right interval lies within SG's, so SG itself
			// matches too.
			criteriaBuilder.append(joinString).append("SG.publicationId=").append(joinString).append("SG1.publicationId AND (");
			criteriaBuilder.append(joinString).append("SG1.left>=").append(joinString).append("SG.left AND ");
			criteriaBuilder.append(joinString).append("SG1.right<=").append(joinString).append("SG.right) AND ");
		}
		// The title comparison is always made on SG, the group matched by title, even when SG1
		// carries the item relation. The operator comes from the criteria and is followed by ':'
		// and the parameter name.
		criteriaBuilder.append(joinString).append("SG.title").append(criteria.getFieldOperatorAsString()).append(":").append(titleParam);
		return criteriaBuilder.toString();
	}
}

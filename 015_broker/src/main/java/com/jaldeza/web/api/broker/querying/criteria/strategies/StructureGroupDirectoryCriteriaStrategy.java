/*
 * Restricts items to those linked, through RelatedKeyword, to a structure group whose directory
 * matches a value. It builds the same joins and branch logic as the URI-based structure group
 * strategy, but the final test is on SG.directory and not on ids. getFrom and getWhere both read
 * isIncludeKeywordBranches and need the same join id, or the aliases would not line up.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupDirectoryCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class StructureGroupDirectoryCriteriaStrategy extends ICriteriaStrategy {
	private StructureGroupDirectoryCriteria criteria;

	public StructureGroupDirectoryCriteriaStrategy(BrokerCriteria structureGroupDirectoryCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		// The type is checked by the name from getCriteriaName before the cast, not by instanceof.
		if (structureGroupDirectoryCriteria.getCriteriaName().equals("StructureGroupDirectoryCriteria")) {
			criteria = (StructureGroupDirectoryCriteria) structureGroupDirectoryCriteria;
		} else {
			throw new CriteriaException("criteria type is not StructureGroupDirectoryCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		StringBuilder joinBuilder = new StringBuilder("");

		// With branches, SG is the group whose directory is tested and SG1 is the node the item is
		// linked to; otherwise StructureGroup is joined once as SG.
		if (criteria.isIncludeKeywordBranches()) {
			joinBuilder.append(",TaxonomyItem as ").append(joinId).append("SG");
			joinBuilder.append(",TaxonomyItem as ").append(joinId).append("SG1");
			joinBuilder.append(",RelatedKeyword as ").append(joinId).append(" ");
		} else {
			joinBuilder.append(",RelatedKeyword as ").append(joinId);
			joinBuilder.append(",StructureGroup as ").append(joinId).append("SG ");
		}
		return joinBuilder.toString();
	}

	@Override
	public String getWhere(String joinString) {
		StringBuilder criteriaBuilder = new StringBuilder("");

		// The directory is the only parameter and no parsing takes place, so this getWhere
		// declares no checked exception.
		String directoryParam = putParam("directory", criteria.getStructureGroupDirectory());

		if (criteria.isIncludeKeywordBranches()) {
			criteriaBuilder.append("im.itemId=").append(joinString).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(joinString).append(".publicationId AND ");
			criteriaBuilder.append(joinString).append(".keywordId=").append(joinString).append("SG1.id AND ");
			criteriaBuilder.append(joinString).append(".publicationId=").append(joinString).append("SG1.publicationId AND ");
			criteriaBuilder.append(joinString).append("SG.publicationId=").append(joinString).append("SG1.publicationId");

			// The nested bounds test keeps SG1 inside SG. With SG at left 3 and right 8, an SG1 at
			// 5 and 6 passes, while one at 9 and 10 does not. Because the bounds are inclusive, an
			// item tagged with SG itself also passes.
			criteriaBuilder.append(" AND (").append(joinString).append("SG1.left>=").append(joinString).append("SG.left AND ").append(joinString);
			criteriaBuilder.append("SG1.right<=").append(joinString).append("SG.right) AND ");

			// Every node whose directory satisfies the operator can act as SG, so one condition
			// may cover several subtrees.
			criteriaBuilder.append(joinString).append("SG.directory").append(criteria.getFieldOperatorAsString()).append(":").append(directoryParam);
		} else {
			criteriaBuilder.append("im.itemId=").append(joinString).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(joinString).append(".publicationId AND ");
			// Without branches, the item's keyword must be the structure group whose directory is
			// tested.
			criteriaBuilder.append(joinString).append(".keywordId=").append(joinString).append("SG.id AND ");
			criteriaBuilder.append(joinString).append(".publicationId=").append(joinString).append("SG.publicationId AND ");

			criteriaBuilder.append(joinString).append("SG.directory").append(criteria.getFieldOperatorAsString()).append(":").append(directoryParam);
		}
		return criteriaBuilder.toString();
	}
}

/*
 * Restricts items to those linked, through RelatedKeyword, to the structure group named by a URI.
 * getFrom and getWhere both branch on isIncludeKeywordBranches and must get the same join id,
 * because the WHERE text names the aliases that the FROM text declares. Without branches, the
 * item's keyword must be that structure group itself. With branches, two TaxonomyItem aliases let
 * an item tagged anywhere under the target node match.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.structuregroups.StructureGroupCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructureGroupCriteriaStrategy extends ICriteriaStrategy {
	private static final Logger LOG = LoggerFactory.getLogger(StructureGroupCriteriaStrategy.class);
	private StructureGroupCriteria criteria;

	public StructureGroupCriteriaStrategy(BrokerCriteria structureGroupCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		// The type is decided by the name returned from getCriteriaName rather than by instanceof,
		// and then the object is cast.
		if (structureGroupCriteria.getCriteriaName().equals("StructureGroupCriteria")) {
			criteria = (StructureGroupCriteria) structureGroupCriteria;
		} else {
			throw new CriteriaException("criteria type is not StructureGroupCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		StringBuilder joinBuilder = new StringBuilder("");

		// Branch mode uses two TaxonomyItem aliases: SG is the target node named by the URI, and
		// SG1 is the node the item is actually linked to.
		if (criteria.isIncludeKeywordBranches()) {
			joinBuilder.append(",TaxonomyItem as ").append(joinId).append("SG");
			joinBuilder.append(",TaxonomyItem as ").append(joinId).append("SG1");
			joinBuilder.append(",RelatedKeyword as ").append(joinId).append(" ");
		}
		else{
			joinBuilder.append(",RelatedKeyword as ").append(joinId);
			joinBuilder.append(",StructureGroup as ").append(joinId).append("SG ");			
		}
		return joinBuilder.toString();
	}

	@Override
	public String getWhere(String joinString) throws CriteriaException {
		StringBuilder criteriaBuilder = new StringBuilder("");

		// A URI that does not parse fails the query with a criteria error.
		TCMURI parsedSGURI;
		try {
			// The URI is parsed before putParam is called, so a malformed URI throws before any
			// parameter is registered.
			parsedSGURI = new TCMURI(criteria.getStructureGroupURI());
		} catch (ParseException e) {
			throw new CriteriaException("Unable to parse Structure group URI in StructureGroupCriteria: " + criteria.getStructureGroupURI());
		}

		// The parsed URI supplies two separate parameters, its item id and its publication id,
		// which are later compared against SG.id and SG.publicationId.
		String keywordParamId = putParam("keywordid", parsedSGURI.getItemId());
		String publicationParamId = putParam("publicationid", parsedSGURI.getPublicationId());

		if (criteria.isIncludeKeywordBranches()) {
			criteriaBuilder.append("im.itemId=").append(joinString).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(joinString).append(".publicationId AND ");
			// Here RelatedKeyword ties the item to SG1, whichever node it is, and SG1 must be in
			// the same publication as SG.
			criteriaBuilder.append(joinString).append(".keywordId=").append(joinString).append("SG1.id AND ");
			criteriaBuilder.append(joinString).append(".publicationId=").append(joinString).append("SG1.publicationId AND ");
			criteriaBuilder.append(joinString).append("SG.publicationId=").append(joinString).append("SG1.publicationId");

			// SG1 must lie within SG's left and right bounds. For example, with SG at left 2 and
			// right 9, an SG1 at 4 and 5 passes because 4>=2 and 5<=9, while an SG1 at 10 and 11
			// fails. The bounds are inclusive, so an item tagged with SG itself also matches.
			criteriaBuilder.append(" AND (").append(joinString).append("SG1.left>=").append(joinString).append("SG.left AND ").append(joinString);
			criteriaBuilder.append("SG1.right<=").append(joinString).append("SG.right) AND ");

			// The same criteria operator is applied to both the publication id comparison and the
			// item id comparison.
			criteriaBuilder.append(joinString).append("SG.publicationId").append(criteria.getFieldOperatorAsString()).append(":").append(publicationParamId).append(" AND ");
			criteriaBuilder.append(joinString).append("SG.id").append(criteria.getFieldOperatorAsString()).append(":").append(keywordParamId);
		} else {
			criteriaBuilder.append("im.itemId=").append(joinString).append(".itemId AND ");
			criteriaBuilder.append("im.publicationId=").append(joinString).append(".publicationId AND ");
			// Without branches, the related keyword must be SG itself, so items in child groups
			// are not matched.
			criteriaBuilder.append(joinString).append(".keywordId=").append(joinString).append("SG.id AND ");
			criteriaBuilder.append(joinString).append(".publicationId=").append(joinString).append("SG.publicationId AND ");

			criteriaBuilder.append(joinString).append("SG.publicationId").append(criteria.getFieldOperatorAsString()).append(":").append(publicationParamId).append(" AND ");
			criteriaBuilder.append(joinString).append("SG.id").append(criteria.getFieldOperatorAsString()).append(":").append(keywordParamId);
		}
		return criteriaBuilder.toString();
	}
}

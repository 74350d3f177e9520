package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PublicationCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Strategy for handling {@link PublicationCriteria} - this is really only a utility as it doesn't introduce
 * any new tables as it searches ItemMeta which is already being searched for all queries.
 */
public class PublicationCriteriaStrategy extends ICriteriaStrategy {
	private PublicationCriteria criteria;

	public PublicationCriteriaStrategy(BrokerCriteria publicationCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (publicationCriteria instanceof PublicationCriteria) {
			criteria = (PublicationCriteria) publicationCriteria;
		} else {
			throw new CriteriaException("criteria type is not PublicationCriteria");
		}
	}

	
	@Override
	public String getWhere(String joinId) throws CriteriaException {
		// Filters on the outer alias im directly, so joinId is not used here.
		String param = putParam("publication", criteria.getPublicationId());
		return "im.publicationId" + criteria.getFieldOperatorAsString()
				+ " :" + param; 
	}
	
	@Override
	public String getFrom(String joinId) throws CriteriaException {
		// Returns an empty string, with no leading comma, so no table is added; the clause relies
		// on im already being in the FROM list.
		return "";
	}

}

/*
 * Restricts items by their publication's path. getFrom declares a Publication alias, joinId plus
 * PUB1, and getWhere joins im.publicationId to it and compares its publicationPath column with the
 * criteria's operator. The path value is bound through putParam.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationPathCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class PublicationPathCriteriaStrategy extends ICriteriaStrategy {
	private PublicationPathCriteria criteria;

	public PublicationPathCriteriaStrategy(BrokerCriteria publicationPathCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (publicationPathCriteria instanceof PublicationPathCriteria) {
			// Any other criteria type throws a CriteriaException here.
			criteria = (PublicationPathCriteria) publicationPathCriteria;
		} else {
			throw new CriteriaException("criteria type is no PublicationPathCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramTitle = putParam("publicationPath", criteria.getPublicationPath());
		// With joinId "j1" and operator "=", this gives im.publicationId=j1PUB1.id AND
		// j1PUB1.publicationPath=: plus the parameter name.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.publicationPath"+criteria.getFieldOperatorAsString()+":"+paramTitle;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}
}

/*
 * Restricts items by their publication's URL. getFrom declares a Publication alias, joinId plus
 * PUB1, and getWhere joins im.publicationId to it and compares publicationUrl using the criteria's
 * operator. getFrom and getWhere must receive the same joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationURLCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class PublicationURLCriteriaStrategy extends ICriteriaStrategy {
	private PublicationURLCriteria criteria;

	public PublicationURLCriteriaStrategy(BrokerCriteria publicationURLCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (publicationURLCriteria instanceof PublicationURLCriteria) {
			// Any other criteria type throws here.
			criteria = (PublicationURLCriteria) publicationURLCriteria;
		} else {
			throw new CriteriaException("criteria type is no PublicationURLCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramTitle = putParam("publicationUrl", criteria.getPublicationURL());
		// With joinId "j6" and operator "=", this yields im.publicationId=j6PUB1.id AND
		// j6PUB1.publicationUrl=: plus the parameter name.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.publicationUrl"+criteria.getFieldOperatorAsString()+":"+paramTitle;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}
}

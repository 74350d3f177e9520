/*
 * Restricts items to those whose publication has a given multimedia URL. The shape matches the
 * path strategy: a Publication alias built from joinId plus PUB1, a join from im.publicationId to
 * its id, and a comparison on multimediaUrl. The comparison uses the criteria's operator and a
 * parameter from putParam.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaURLCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy to list Items in a Publication that has a multimedia URL as specified
 */
public class PublicationMultimediaURLCriteriaStrategy extends ICriteriaStrategy {
	private PublicationMultimediaURLCriteria criteria;

	public PublicationMultimediaURLCriteriaStrategy(BrokerCriteria publicationMultimediaUrlCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (publicationMultimediaUrlCriteria instanceof PublicationMultimediaURLCriteria) {
			// Only this criteria type is accepted; any other type throws here rather than failing
			// later when the query is built.
			criteria = (PublicationMultimediaURLCriteria) publicationMultimediaUrlCriteria;
		} else {
			throw new CriteriaException("criteria type is no PublicationMultimediaURLCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramUrl = putParam("multimediaUrl", criteria.getMultimediaUrl());
		// With joinId "j5" and operator "=", this gives im.publicationId=j5PUB1.id AND
		// j5PUB1.multimediaUrl=: followed by the parameter name.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.multimediaUrl"+criteria.getFieldOperatorAsString()+":"+paramUrl;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}
}

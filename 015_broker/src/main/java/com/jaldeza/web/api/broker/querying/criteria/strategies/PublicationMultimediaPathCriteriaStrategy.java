/*
 * Restricts items to those whose publication has a given multimedia path. getFrom declares a
 * Publication alias, joinId plus PUB1, and getWhere joins im.publicationId to its id and then
 * applies the criteria's operator to its multimediaPath column. The value goes in only through
 * putParam, and both calls need the same joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaPathCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy to list Items in a Publication that has a multimedia path as specified
 */
public class PublicationMultimediaPathCriteriaStrategy extends ICriteriaStrategy {
	private PublicationMultimediaPathCriteria criteria;

	public PublicationMultimediaPathCriteriaStrategy(BrokerCriteria publicationMultimediaPathCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		// A criteria of any other type fails construction with a CriteriaException, so getWhere
		// can rely on criteria being this type.
		if (publicationMultimediaPathCriteria instanceof PublicationMultimediaPathCriteria) {
			criteria = (PublicationMultimediaPathCriteria) publicationMultimediaPathCriteria;
		} else {
			throw new CriteriaException("criteria type is no PublicationMultimediaPathCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramPath = putParam("multimediaPath", criteria.getMultimediaPath());
		// With joinId "j2" and operator "=", the result is im.publicationId=j2PUB1.id AND
		// j2PUB1.multimediaPath=: plus the parameter name.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.multimediaPath"+criteria.getFieldOperatorAsString()+":"+paramPath;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}
}

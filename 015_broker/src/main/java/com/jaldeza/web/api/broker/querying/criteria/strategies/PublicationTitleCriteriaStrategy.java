/*
 * Restricts items by the title of their publication. getFrom declares a Publication alias formed
 * from joinId plus PUB1, and getWhere joins im.publicationId to it and applies the criteria's
 * operator to its title column. The title value enters only through putParam, and both calls need
 * the same joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationTitleCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy for PublicationTitleCriteria
 */
public class PublicationTitleCriteriaStrategy extends ICriteriaStrategy {
	private PublicationTitleCriteria criteria;

	public PublicationTitleCriteriaStrategy(BrokerCriteria publicationTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (publicationTitleCriteria instanceof PublicationTitleCriteria) {
			// Construction fails for any other criteria type.
			criteria = (PublicationTitleCriteria) publicationTitleCriteria;
		} else {
			throw new CriteriaException("criteria type is no PublicationTitleCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramTitle = putParam("title", criteria.getPublicationTitle());
		// With joinId "j4" and operator "=", this becomes im.publicationId=j4PUB1.id AND
		// j4PUB1.title=: followed by the parameter name.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.title"+criteria.getFieldOperatorAsString()+":"+paramTitle;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}

}

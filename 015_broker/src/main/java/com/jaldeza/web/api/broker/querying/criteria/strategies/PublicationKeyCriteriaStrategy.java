/*
 * Restricts items to publications whose key matches. getFrom declares a Publication alias made by
 * appending PUB1 to joinId, and getWhere joins im.publicationId to that alias's id before
 * comparing its key. The suffix means both calls must get the same joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.publication.PublicationKeyCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Criteria strategy for PublicationKeyCriteria
 */
public class PublicationKeyCriteriaStrategy extends ICriteriaStrategy {
	private final PublicationKeyCriteria criteria;
	
	public PublicationKeyCriteriaStrategy(BrokerCriteria publicationKeyCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException{
		super(joinNumberGenerator);
		if(publicationKeyCriteria instanceof PublicationKeyCriteria){
			criteria = (PublicationKeyCriteria)publicationKeyCriteria;
		}else{
			throw new CriteriaException("criteria type is no PublicationKeyCriteria");
		}
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramKey = putParam("key", criteria.getPublicationKey());
		// With joinId "j3" and operator "=", this yields im.publicationId=j3PUB1.id AND
		// j3PUB1.key=: followed by the name from putParam.
		return "im.publicationId="+joinId+"PUB1.id AND "+joinId+"PUB1.key"+criteria.getFieldOperatorAsString()+":"+paramKey;
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Publication as "+joinId+"PUB1";
	}

}

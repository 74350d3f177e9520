/*
 * Turns a page URL condition into query fragments. It uses the same PageMeta join as the template
 * strategy, but compares the alias's url column with the criteria's operator. getFrom and getWhere
 * need the same joinId.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PageURLCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

public class PageURLCriteriaStrategy extends ICriteriaStrategy {
	private PageURLCriteria criteria;

	public PageURLCriteriaStrategy(BrokerCriteria pageURLCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (pageURLCriteria instanceof PageURLCriteria) {
			criteria = (PageURLCriteria) pageURLCriteria;
		} else {
			throw new CriteriaException("criteria type is not PageURLCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",PageMeta as " + joinId;
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		// Only the name returned by putParam is written after the colon; the URL value itself
		// never goes into the fragment text.
		String paramId = putParam("url", criteria.getURL());
		
		return "im.itemId=" + joinId + ".itemId and im.publicationId=" + joinId + ".publicationId"
				+" and "+joinId+".url"+criteria.getFieldOperatorAsString()+":"+paramId;
	}

}

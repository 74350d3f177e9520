/*
 * Turns a page template condition into two query fragments. getFrom adds a PageMeta alias named by
 * joinId, and getWhere ties that alias to the outer im row on both item id and publication id,
 * then compares its templateId using the criteria's own operator. Both calls must get the same
 * joinId, or the WHERE text names an alias the FROM text never declared.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.PageTemplateCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Creates a subquery for PageTemplateCriteria, joining PageMeta on item and publication id.
 */
public class PageTemplateCriteriaStrategy extends ICriteriaStrategy {
	private PageTemplateCriteria criteria;

	public PageTemplateCriteriaStrategy(BrokerCriteria pageTemplateCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		// Any other BrokerCriteria type is rejected here, so getWhere can read criteria without a
		// type check.
		if (pageTemplateCriteria instanceof PageTemplateCriteria) {
			criteria = (PageTemplateCriteria) pageTemplateCriteria;
		} else {
			throw new CriteriaException("criteria type is not PageTemplateCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",PageMeta as " + joinId;
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramId = putParam("template", criteria.getTemplateId());
		
		return "im.itemId=" + joinId + ".itemId and im.publicationId=" + joinId + ".publicationId"
				+" and "+joinId+".templateId"+criteria.getFieldOperatorAsString()+":"+paramId;
	}

}

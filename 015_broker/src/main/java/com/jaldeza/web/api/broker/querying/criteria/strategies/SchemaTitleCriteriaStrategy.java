/*
 * Restricts items by the title of their component's schema, using two joins. getFrom declares a
 * ComponentMeta alias named joinId and a Schema alias named joinId plus SCHEMA1. getWhere links im
 * to ComponentMeta on item and publication id, links ComponentMeta to Schema on schema id and
 * publication id, and then compares the schema title.
 */
package com.jaldeza.web.api.broker.querying.criteria.strategies;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.content.SchemaTitleCriteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

/**
 * Strategy dealing with {@link SchemaTitleCriteria}
 */
public class SchemaTitleCriteriaStrategy extends ICriteriaStrategy {
	private SchemaTitleCriteria criteria;

	public SchemaTitleCriteriaStrategy(BrokerCriteria schemaTitleCriteria, QueryNumberGenerator joinNumberGenerator) throws CriteriaException {
		super(joinNumberGenerator);
		if (schemaTitleCriteria instanceof SchemaTitleCriteria) {
			// Only this criteria type is accepted; any other type throws a CriteriaException.
			criteria = (SchemaTitleCriteria) schemaTitleCriteria;
		} else {
			throw new CriteriaException("criteria type is not SchemaTitleCriteria");
		}
	}

	@Override
	public String getFrom(String joinId) throws CriteriaException {
		return ",Schema as " + joinId + "SCHEMA1" + ", ComponentMeta as " + joinId;
	}

	@Override
	public String getWhere(String joinId) throws CriteriaException {
		String paramTitle = putParam("title", criteria.getSchemaTitle());
		// Because publicationId is matched as well as schemaId, the schema row must come from the
		// same publication as the component. An item with no ComponentMeta row can never match.
		return joinId + ".itemId=im.itemId" + " AND " + joinId + ".publicationId=im.publicationId"
				+ " AND " + joinId + ".schemaId=" + joinId + "SCHEMA1.schemaId" + " AND "
				+ joinId + ".publicationId=" + joinId + "SCHEMA1.publicationId" + " AND " + joinId + "SCHEMA1.title" + criteria.getFieldOperatorAsString() + ":" + paramTitle;
	}

}

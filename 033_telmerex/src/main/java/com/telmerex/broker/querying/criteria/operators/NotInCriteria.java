package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.SubQuery;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Class which provides an ability to create negated sub queries.
 *
 * @see SubQuery
 */
public class NotInCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.operators.NotInCriteria
        implements CriteriaOperator
{
	private final SubQuery subQuery;

	/**
	 * Create an instance of {@link NotInCriteria} class based on given criteria
	 * Use {@link NotInCriteria#getSubQuery} method to get the sub query built from it
	 *
	 * @param criteria the criteria of the sub query
	 */
	public NotInCriteria(Criteria criteria)
	{
		super(criteria);
		// This runs after the super call and uses the same criteria object; the field is final, so
		// getSubQuery always returns this one instance.
		this.subQuery = new SubQuery(criteria);
	}

	public SubQuery getSubQuery()
	{
		return subQuery;
	}
}

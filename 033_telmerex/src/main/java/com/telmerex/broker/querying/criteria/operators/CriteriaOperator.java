package com.telmerex.broker.querying.criteria.operators;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * {@link Criteria} operator
 * Interface which determines the logic that must be provided by all criteria operators classes.
 *
 * @see com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria
 * @see com.telmerex.broker.querying.criteria.Criteria
 * @see OrCriteria
 * @see AndCriteria
 */
public interface CriteriaOperator extends Criteria
{
	/**
	 * The parameter is the broker-level BrokerCriteria rather than this package's Criteria, so
	 * callers must pass that wider type.
	 */
	public void addCriteria(BrokerCriteria criteria);

	/**
	 * Get criteria field name
	 *
	 * @return the criteria field name
	 */
	public String getCriteriaField();

	/**
	 * Get criteria field value
	 *
	 * @return the criteria field value
	 */
	public String getCriteriaFieldValue();

	/**
	 * Get required table name
	 *
	 * @return the required table name
	 */
	public String getRequiredTable();
}

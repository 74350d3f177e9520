package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.criteria.Criteria;

import java.util.List;

/**
 * This class is intended to represent <b><i>AND</i></b> operator over the given criteria.
 *
 * @see OrCriteria
 * @see InCriteria
 */
public class AndCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.operators.AndCriteria
        implements CriteriaOperator
{
	/**
	 * This is the varargs form; a call with no arguments hands an empty array, not null, to the
	 * super constructor.
	 */
	public AndCriteria(Criteria... criterias)
	{
		super(criterias);
	}

	public AndCriteria(List<Criteria> criterias)
	{
		super(criterias);
	}
}

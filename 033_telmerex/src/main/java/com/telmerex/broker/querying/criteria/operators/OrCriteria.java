package com.telmerex.broker.querying.criteria.operators;

import com.telmerex.broker.querying.criteria.Criteria;

import java.util.List;

/**
 * This class is intended to represent <b><i>OR</i></b> operator over the given criteria.
 *
 * @see AndCriteria
 * @see InCriteria
 */
public class OrCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.operators.OrCriteria
        implements CriteriaOperator
{
	/**
	 * This is the varargs form; a call with no arguments hands an empty array, not null, to the
	 * super constructor.
	 */
	public OrCriteria(Criteria ... criterias)
	{
		super(criterias);
	}

	public OrCriteria(List<Criteria> criterias)
	{
		super(criterias);
	}
}

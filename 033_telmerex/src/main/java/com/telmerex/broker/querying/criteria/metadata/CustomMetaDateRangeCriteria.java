/*
 * Adapts the broker's date range criteria on metadata values to this package's Criteria type, so
 * instances can be passed to AndCriteria, OrCriteria and the other combinators that take Criteria.
 * Each constructor forwards its arguments unchanged to the matching superclass constructor and
 * holds no state of its own.
 */
package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Date;

/**
 * Criteria for a date range of a metadata field's value, delegating to the broker implementation.
 *
 * @see com.telmerex.broker.querying.criteria.Criteria
 * @see com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria
 */
public class CustomMetaDateRangeCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria
        implements Criteria
{

	public CustomMetaDateRangeCriteria(String metaFieldName, Date beginRange, Date endRange, boolean rangeIncluded)
	{
		super(metaFieldName, beginRange, endRange, rangeIncluded);
	}

	/**
	 * The overloads that take the bounds as Strings rather than Dates declare the checked
	 * CriteriaException, so callers must catch or declare it; the Date overloads declare none.
	 */
	public CustomMetaDateRangeCriteria(String metaFieldName, String beginRange, String endRange, boolean rangeIncluded) throws CriteriaException
	{
		super(metaFieldName, beginRange, endRange, rangeIncluded);
	}

	public CustomMetaDateRangeCriteria(String metaFieldName, String dateFormat, String beginRange, String endRange, boolean rangeIncluded) throws CriteriaException
	{
		super(metaFieldName, dateFormat, beginRange, endRange, rangeIncluded);
	}

	public CustomMetaDateRangeCriteria(String metaFieldName, Date beginRange, Date endRange)
	{
		super(metaFieldName, beginRange, endRange);
	}

	public CustomMetaDateRangeCriteria(Date beginRange, Date endRange, boolean rangeIncluded)
	{
		super(beginRange, endRange, rangeIncluded);
	}

	public CustomMetaDateRangeCriteria(String beginRange, String endRange, boolean rangeIncluded) throws CriteriaException
	{
		super(beginRange, endRange, rangeIncluded);
	}

	public CustomMetaDateRangeCriteria(Date beginRange, Date endRange)
	{
		super(beginRange, endRange);
	}

	public CustomMetaDateRangeCriteria(String beginRange, String endRange) throws CriteriaException
	{
		super(beginRange, endRange);
	}

	/**
	 * With three Strings the first is a date format, not a field name: no overload takes a field
	 * name with two String bounds and no flag, so a call such as ("f", "a", "b") lands here.
	 */
	public CustomMetaDateRangeCriteria(String dateFormat, String beginRange, String endRange) throws CriteriaException
	{
		super(dateFormat, beginRange, endRange);
	}
}

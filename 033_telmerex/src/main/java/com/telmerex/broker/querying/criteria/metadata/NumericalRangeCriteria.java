package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Class which provides an ability to populate a range for a numerical metadata field's value,
 * given as <b>float</b> values.
 *
 * @see CustomMetaStringRangeCriteria
 * @see com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria
 */
public class NumericalRangeCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.metadata.NumericalRangeCriteria
        implements Criteria
{
	/**
	 * Bounds are primitive floats, so null is impossible and int arguments widen implicitly; for
	 * example, 16777217 becomes 16777216.0f.
	 */
	public NumericalRangeCriteria(float beginRange, float endRange)
	{
		super(beginRange, endRange);
	}

	public NumericalRangeCriteria(float beginRange, float endRange, boolean rangeIncluded)
	{
		super(beginRange, endRange, rangeIncluded);
	}

	/**
	 * The field name comes first, ahead of the bounds; the two-argument forms pass none.
	 */
	public NumericalRangeCriteria(String metaFieldName, float beginRange, float endRange)
	{
		super(metaFieldName, beginRange, endRange);
	}

	public NumericalRangeCriteria(String metaFieldName, float beginRange, float endRange, boolean rangeIncluded)
	{
		super(metaFieldName, beginRange, endRange, rangeIncluded);
	}
}

/*
 * Adapts the broker's string range criteria on metadata values to this package's Criteria type;
 * each constructor passes its arguments straight to the matching superclass constructor, and none
 * declares a checked exception.
 */
package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * Class which provides an ability to populate a string range for a metadata field's value.
 *
 * @see com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria
 */
public class CustomMetaStringRangeCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaStringRangeCriteria
        implements Criteria
{

	public CustomMetaStringRangeCriteria(String beginRange, String endRange)
	{
		super(beginRange, endRange);
	}

	public CustomMetaStringRangeCriteria(String beginRange, String endRange, boolean rangeIncluded)
	{
		super(beginRange, endRange, rangeIncluded);
	}

	/**
	 * Here three Strings mean field name, begin and end, unlike the date range class, where the
	 * same shape is read as format, begin and end.
	 */
	public CustomMetaStringRangeCriteria(String metaFieldName, String beginRange, String endRange)
	{
		super(metaFieldName, beginRange, endRange);
	}

	public CustomMetaStringRangeCriteria(String metaFieldName, String beginRange, String endRange, boolean rangeIncluded)
	{
		super(metaFieldName, beginRange, endRange, rangeIncluded);
	}
}

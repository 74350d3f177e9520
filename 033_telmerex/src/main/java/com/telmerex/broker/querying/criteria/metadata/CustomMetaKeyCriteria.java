package com.telmerex.broker.querying.criteria.metadata;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 *
 * Class which provides search functionality for meta data fields with particular names
 *
 * @see com.telmerex.broker.querying.criteria.Criteria
 * @see com.telmerex.broker.querying.criteria.metadata.CustomMetaValueCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaDateRangeCriteria
 * @see com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaStringRangeCriteria
 */
public class CustomMetaKeyCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.metadata.CustomMetaKeyCriteria
        implements Criteria
{

	public CustomMetaKeyCriteria(String keyName)
	{
		super(keyName);
	}

	/**
	 * The wrapper operator is unwrapped with getBrokerFieldOperator before the super call, so a
	 * null operator throws NullPointerException here.
	 */
	public CustomMetaKeyCriteria(String keyName, FieldOperator operator)
	{
		super(keyName, operator.getBrokerFieldOperator());
	}
}

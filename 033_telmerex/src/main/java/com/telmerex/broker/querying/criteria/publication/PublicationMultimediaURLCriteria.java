package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * {@link com.telmerex.broker.querying.criteria.Criteria} which provides search on multimedia URL field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 */
public class PublicationMultimediaURLCriteria extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaURLCriteria implements Criteria
{
	public PublicationMultimediaURLCriteria(String multimediaUrl)
	{
		super(multimediaUrl);
	}

	/**
	 * The wrapper operator is converted to the broker operator before the super call; passing null
	 * throws NullPointerException here.
	 */
	public PublicationMultimediaURLCriteria(String multimediaUrl, FieldOperator operator)
	{
		super(multimediaUrl, operator.getBrokerFieldOperator());
	}
}

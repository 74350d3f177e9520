package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * {@link Criteria} which provides search on multimedia path field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 */
public class PublicationMultimediaPathCriteria extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationMultimediaPathCriteria implements Criteria
{
	public PublicationMultimediaPathCriteria(String multimediaPath)
	{
		super(multimediaPath);
	}

	/**
	 * The wrapper operator is converted to the broker operator before the super call; passing null
	 * throws NullPointerException here.
	 */
	public PublicationMultimediaPathCriteria(String multimediaPath, FieldOperator operator)
	{
		super(multimediaPath, operator.getBrokerFieldOperator());
	}
}

package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria which provides search within publication url field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 */
public class PublicationURLCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationURLCriteria
        implements Criteria
{
	public PublicationURLCriteria(String publicationURL)
	{
		super(publicationURL);
	}

	/**
	 * The operator is unwrapped with getBrokerFieldOperator while the arguments are evaluated, so
	 * a null operator throws NullPointerException.
	 */
	public PublicationURLCriteria(String publicationURL, FieldOperator operator)
	{
		super(publicationURL, operator.getBrokerFieldOperator());
	}
}

package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria which provides search on publication key field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 *
 * @see PublicationPathCriteria
 */
public class PublicationKeyCriteria extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationKeyCriteria implements Criteria
{
	public PublicationKeyCriteria(String publicationKey)
	{
		super(publicationKey);
	}

	/**
	 * The operator is unwrapped with getBrokerFieldOperator while the arguments are evaluated, so
	 * a null operator throws NullPointerException.
	 */
	public PublicationKeyCriteria(String publicationKey, FieldOperator operator)
	{
		super(publicationKey, operator.getBrokerFieldOperator());
	}
}

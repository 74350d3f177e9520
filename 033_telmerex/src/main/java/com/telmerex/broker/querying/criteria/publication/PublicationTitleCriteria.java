package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria which provides search within publication title field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 */
public class PublicationTitleCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationTitleCriteria
        implements Criteria
{
	public PublicationTitleCriteria(String publicationTitle)
	{
		super(publicationTitle);
	}

	/**
	 * The operator is unwrapped with getBrokerFieldOperator while the arguments are evaluated, so
	 * a null operator throws NullPointerException.
	 */
	public PublicationTitleCriteria(String publicationTitle, FieldOperator operator)
	{
		super(publicationTitle, operator.getBrokerFieldOperator());
	}
}

package com.telmerex.broker.querying.criteria.publication;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * Criteria which provides search on publication path field.
 * This allows to specify field and its value to be searched within the querying mechanism.
 */
public class PublicationPathCriteria
        extends com.jaldeza.web.api.broker.querying.criteria.publication.PublicationPathCriteria
        implements Criteria
{
	/**
	 * The operator overload comes first here; a null operator throws NullPointerException when
	 * getBrokerFieldOperator is called.
	 */
	public PublicationPathCriteria(String publicationPath, FieldOperator operator)
	{
		super(publicationPath, operator.getBrokerFieldOperator());
	}

	public PublicationPathCriteria(String publicationPath)
	{
		super(publicationPath);
	}
}

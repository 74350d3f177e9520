/*
 * Holds a query's QueryBuilder and publication id together with its region and, once it has run,
 * its ResultSet; hasExecuted is true exactly while a result set is stored.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.ResultSet;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.utils.TcmUri;

public class ExecutedQuery
{
	private QueryBuilder queryBuilder;
	private ResultSet resultSet;
	private String region;
	private TcmUri publicationId;

	protected ExecutedQuery(QueryBuilder queryBuilder, TcmUri publicationId)
	{
		this.queryBuilder = queryBuilder;
		this.publicationId = publicationId;
	}

	protected QueryBuilder getQueryBuilder()
	{
		return queryBuilder;
	}

	protected String getRegion()
	{
		return region;
	}

	protected void setRegion(String region)
	{
		this.region = region;
	}

	public TcmUri getPublicationId()
	{
		return publicationId;
	}

	protected void setResultSet(ResultSet resultSet)
	{
		this.resultSet = resultSet;
	}

	protected ResultSet getResultSet()
	{
		return resultSet;
	}
	
	protected boolean hasExecuted()
	{
		return resultSet != null;
	}
	
	protected void clearResultSet()
	{
		// In unit-testing mode the result set is kept, so hasExecuted stays true after clearing.
		if (!QueryExecutor.unitTesting)
		{
			setResultSet(null);
		}
	}
}

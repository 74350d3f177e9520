package com.telmerex.smarttarget.tcdl.renderers;

import java.util.Collections;
import java.util.Map;

/**
 * The render parameters of the current request, as the TCDL engine hands them over: the query string
 * under "QueryString", the referrer, and a keyword search term per query under "[query id]_searchTerms".
 */
public class RenderParameters
{
	private final Map<String, String> parameters;

	public RenderParameters(Map<String, String> parameters)
	{
		this.parameters = (parameters == null) ? Collections.<String, String>emptyMap() : parameters;
	}

	public int size()
	{
		return parameters.size();
	}

	public String get(String name)
	{
		return parameters.get(name);
	}

	public String getKeywordSearchTemplate(String queryId)
	{
		return parameters.get(queryId + "_searchTerms");
	}

	public String getQueryStringParameters()
	{
		return parameters.get("QueryString");
	}
}

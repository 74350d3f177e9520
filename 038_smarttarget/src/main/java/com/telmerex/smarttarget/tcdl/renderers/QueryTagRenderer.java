package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.PublicationCriteria;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.text.ParseException;

/**
 * The REL query tag. On start it registers its query with QueryExecutor under its id: the query
 * string of the request (a navigation link) parsed into criteria, plus the page's publication (the
 * visitor's ambient-data triggers go with the query when it runs). The nested tags add to that query
 * and run it. The first query tag of a transform also clears what the thread kept from an earlier page.
 */
public class QueryTagRenderer extends DefaultTagRenderer
{
	private static final String PAGE_STARTED = "SmartTargetPageStarted";

	private String id;
	private String publication;
	private String pageId;
	private String experienceManagerTagName;
	private String allowDuplicates;

	public String getId()
	{
		return id;
	}

	public void setId(String value)
	{
		this.id = value;
	}

	public String getPublication()
	{
		return publication;
	}

	public void setPublication(String value)
	{
		this.publication = value;
	}

	public String getPageId()
	{
		return pageId;
	}

	public void setPageId(String value)
	{
		this.pageId = value;
	}

	public String getExperienceManagerTagName()
	{
		return experienceManagerTagName;
	}

	public void setExperienceManagerTagName(String value)
	{
		this.experienceManagerTagName = value;
	}

	public void setSiteEditTagName(String value)
	{
		this.experienceManagerTagName = value;
	}

	public void setAllowDuplicates(String value)
	{
		this.allowDuplicates = value;
	}

	@Override
	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		if (!context.contains(PAGE_STARTED))
		{
			context.setProperty(PAGE_STARTED, true);
			QueryExecutor.unloadExecutedQueries();
			Duplicates.clearDuplicates();
			PageContext.clearTrackingApiOnPage();
		}
		if (allowDuplicates != null)
		{
			context.setProperty("AllowDuplicates", Boolean.valueOf(allowDuplicates));
		}

		try
		{
			String navigationFilter = new RenderParameters(context.getGlobalContext().getRenderParameters()).getQueryStringParameters();
			TcmUri publicationUri = (publication == null) ? null : new TcmUri(publication);
			QueryBuilder builder = QueryExecutor.createQuery(id, navigationFilter, publicationUri);
			// A navigation link already names the publication (st_publication).
			if (publicationUri != null && builder.getContextPublicationUri() == null)
			{
				builder.addCriteria(new PublicationCriteria(publicationUri));
			}
		}
		catch (ParseException ex)
		{
			throw new TCDLTransformerException(String.format("Unable to parse publication '%s' as a TcmUri.", publication), ex);
		}
		catch (SmartTargetException ex)
		{
			throw new TCDLTransformerException(String.format("Unable to create query '%s'", id), ex);
		}

		logStart(tag, tagBody);
		return 0;
	}
}

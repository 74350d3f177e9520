/*
 * Adds a hierarchical location criteria for the category attribute, with the CONTAINS operator, to
 * the QueryBuilder of the enclosing query tag when the tag starts. It requires the category, an
 * enclosing query tag, and a publication attribute on that query which parses as a TcmUri, and
 * reports each missing or bad input as a TCDLTransformerException.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.HierarchicalLocationCriteria;
import com.telmerex.smarttarget.query.builder.LocationOperator;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.text.ParseException;

public class FacetTagRenderer extends DefaultTagRenderer
{
	private String category;

	public String getCategory()
	{
		return category;
	}

	public void setRequiredCategory(String category)
	{
		this.category = category;
	}

	@Override
	public int doStartTag(Tag tag, StringBuffer tagBody, TransformContext context, OutputDocument target) throws TCDLTransformerException
	{
		if (category == null)
		{
			throw new TCDLTransformerException("Required attribute 'category' is missing on the Facet tag.");
		}

		QueryTagRenderer queryTagRenderer = getQueryTagRenderer(tag);
		if (queryTagRenderer == null)
		{
			throw new TCDLTransformerException("Unable to find enclosing Query tag for the current Facet tag.");
		}

		String publicationScope = queryTagRenderer.getPublication();
		String queryId = queryTagRenderer.getId();

		TcmUri publicationId = null;

		if (publicationScope == null)
		{
			throw new TCDLTransformerException("Attribute 'publication' is missing on the Query tag. If a Query tag contains a Facet tag, the 'publication' attribute is required. ");
		}
		else
		{
			try
			{
				// A ParseException here is wrapped so the transform reports the bad publication
				// value.
				publicationId = new TcmUri(publicationScope);
			}
			catch (ParseException e)
			{
				throw new TCDLTransformerException(String.format("Unable to parse publication scope '%s' as a TcmUri.", publicationScope), e);
			}
		}

		// The builder is looked up in QueryExecutor by the query tag's id.
		QueryBuilder builder = QueryExecutor.getQueryBuilder(queryId);
		try
		{
			HierarchicalLocationCriteria criteria = new HierarchicalLocationCriteria(publicationId, category, LocationOperator.CONTAINS);

			// As with attribute criteria, a builder parsed from a navigation link gets no facet
			// criteria, but the criteria is still constructed and its errors still reported.
			if (!builder.isParsedFromNavigationLink())
			{
				builder.addCriteria(criteria);
			}
		}
		catch (SmartTargetException ex)
		{
			throw new TCDLTransformerException(String.format("Unable to add CustomLocationCriteria for '%s'", category), ex);
		}

		logStart(tag, tagBody);
		return 0;
	}
}

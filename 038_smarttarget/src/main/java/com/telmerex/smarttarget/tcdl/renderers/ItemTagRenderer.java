package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.query.builder.SecondIdCriteria;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.text.ParseException;

/**
 * ItemTag Renderer for a Smart Target Item.
 */
public class ItemTagRenderer extends DefaultTagRenderer {
    private String componentUri;
	private String templateUri;

    /***
     * Gets the URI of the Component.
     * @return A URI string.
     */
	public String getComponentUri() {
		return this.componentUri;
	}

    /***
     * Sets the URI of the Component.  This is required.
     * @param componentUri The URI as a string.
     */
	public void setRequiredComponentUri(String componentUri) {
		this.componentUri = componentUri;
	}

    /***
     * Gets the URI of the target Template.
     * @return A URI string.
     */
	public String getTemplateUri() {
		return this.templateUri;
	}

    /***
     * Sets the URI of the target Template.  This is required.
     * @param templateUri The URI as a string.
     */
	public void setRequiredTemplateUri(String templateUri) {
		this.templateUri = templateUri;
	}

	/**
	 * Handles at the end of the tag.
	 * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
	 * @return Returns a string to append to the transformed document.
	 */
    @Override
	public String doEndTag(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {
		return super.doEndTag(tag, about, context, output);
	}

    /**
     * Handles the start of a tag.
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     * @return The code telling the transformer how to continue with the tag.
     * @exception TCDLTransformerException
     *             if a tag condition warrants that the TCDL transformation
     *             process should be stopped altogether.
     */
    @Override
	public int doStartTag(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {
        String queryId = requireQueryTagRenderer(tag, "Item").getId();
        QueryBuilder queryBuilder = QueryExecutor.getQueryBuilder(queryId);

        try {
            // Both URIs are parsed before the navigation-link check, so a malformed Component or
            // Template URI fails the tag even when no criteria would be added.
            SecondIdCriteria secondCrit = new SecondIdCriteria(
                    new TcmUri(getComponentUri()),
                    new TcmUri(getTemplateUri())) ;
            // only add the criteria when the query was not parsed from a navigation link
            if (!queryBuilder.isParsedFromNavigationLink())
            {
                // This adds to the builder registered for the enclosing query's id, so it narrows
                // that query's results.
                queryBuilder.addCriteria(secondCrit);
            }
        } catch (SmartTargetException e) {
            // Both checked failures are rethrown as TCDLTransformerException, which stops the
            // transformation. The message names both URIs because either one may be the cause.
            throw new TCDLTransformerException(String.format("Unable to add SecondIdCriteria for Component Id '%s' and ComponentTemplate Id '%s'", getComponentUri(), getTemplateUri()), e);
        } catch (ParseException e) {
            throw new TCDLTransformerException(String.format("Unable to parse Component Id '%s' and ComponentTemplate Id '%s'", getComponentUri(), getTemplateUri()), e);
        }

        // This is reached only when the criteria step did not throw.
        logStart(tag, about);
		return 0;
	}
}

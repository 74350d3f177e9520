package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Link;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.List;

public class NavigationSectionTagRenderer extends IterativeTagRenderer {

	private static final String DefaultNavigationLinkVariableName = "link";
	private String navigationLinksVariableName = "links";

    /***
     * Gets the name of the Links variable exposed.
     * @return The variable name.
     */
	public String getVar()
	{
		return this.navigationLinksVariableName;
	}

    /***
     * Sets the name of the Links variable exposed.
     * @param value The new variable name.
     */
	public void setVar(String value)
	{
		this.navigationLinksVariableName = value;
	}


    /***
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

	@Override
	public int doStartTag(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {

		// The per-item variable is always "link". The collection name follows the 'var' attribute.
		setItemVariableName(DefaultNavigationLinkVariableName);
		setCollectionVariableName(this.navigationLinksVariableName);

		// This is the Section wrapper from this package, created by NavigationTagRenderer.
		Section section = (Section)this.getCurrentIterationItem(tag);

		// Without a current section an empty list is stored, so nested link tags iterate nothing.
		List<Link> links = (section == null) ? new ArrayList<Link>() : section.getLinks();

		// The list is stored under the collection name, so nested tags resolve it by the name set
		// above.
		context.setProperty(this.getCollectionVariableName(), links);

        logStart(tag, about);
        return 0;
	}
}

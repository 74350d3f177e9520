package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Navigation;
import com.telmerex.smarttarget.query.SectionType;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.List;

public class NavigationTagRenderer extends IterativeTagRenderer {

	private static final String DefaultSectionVariableName = "section";
	private String navigationSectionsVariable = "sections";
	private boolean showCategories = false;

    /***
     * Gets the name of the variable containing the sections in this navigation tag.
     * @return The name of the variable.
     */
	public String getVar()
	{
		return this.navigationSectionsVariable;
	}

    /***
     * Sets the name of the variable containing the sections in this navigation tag.
     * @param value The name of the variable.
     */
	public void setVar(String value)
	{
		this.navigationSectionsVariable = value;
	}

    /***
     * Gets the value of the showCategories property.
     * @return True if categories will be shown.
     */
	public boolean getShowCategories()
	{
		return this.showCategories;
	}

    /***
     * Sets the value of the showCategories property.
     * @param value The new value of the showCategories property,
     *              using a string representation of a boolean.
     */
	public void setShowCategories(String value)
	{
		// Any value other than "true", ignoring case, hides categories. A null value throws
		// NullPointerException.
		this.showCategories = value.equalsIgnoreCase("true");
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

		// The per-item variable is always "section". The collection name follows the 'var'
		// attribute.
		setItemVariableName(DefaultSectionVariableName);
		setCollectionVariableName(this.navigationSectionsVariable);

		QueryTagRenderer queryTag = requireQueryTagRenderer(tag, "Navigation");
		Navigation navigation = QueryExecutor.getNavigation(queryTag.getId());

		// This list is always stored, even when empty, so nested tags find the collection variable
		// when the query has no navigation.
		List<Section> sections = new ArrayList<Section>();
		if (navigation != null) {
			for (com.telmerex.smarttarget.query.Section section : navigation.getSections()) {
				// Category sections are left out unless showCategories is set.
				if (section.getSectionType() == SectionType.Cat && !this.showCategories) {
					continue;
				}

				// Each query section is wrapped in this package's Section, which
				// NavigationSectionTagRenderer casts back out of the current iteration item.
				Section clickableSection = new Section(section);
				sections.add(clickableSection);
			}
		}
		context.setProperty(this.getCollectionVariableName(), sections);

        logStart(tag, about);
		return 0;
	}
}

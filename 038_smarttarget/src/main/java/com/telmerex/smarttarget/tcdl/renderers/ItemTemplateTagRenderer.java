package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.tcdl.IterationTagSupport;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/***
 * ItemTemplate Tag Renderer for Item and Promotion output.
 */
public class ItemTemplateTagRenderer extends DefaultTagRenderer implements IterationTagSupport {

    private String experienceManagerTagName = null;
    private boolean outputExperienceManagerTags = false;
    /**
     * The start marker takes three arguments: element name, promotion id and regions string. The
     * end marker takes only the element name, so each promotion ends up wrapped in one element of
     * that name.
     */
    private static final String ExperienceManagerPromotionStartTag =
            "\n<%s>\n<!-- Start Promotion: { \"PromotionID\": \"%s\", \"RegionID\" : \"%s\"} -->\n";
    private static final String ExperienceManagerPromotionEndTag = "\n<!-- End Promotion -->\n</%s>\n";


    private String itemVariableName;
	private List<Object> items = new ArrayList<Object>();
	/**
	 * This stays -1 until prepare runs. After that it is the index of the item currently exposed
	 * on the context.
	 */
	private int currentIndex = -1;

	@Override
	public void prepare(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output)throws TCDLTransformerException  {
		this.loadItems(tag, context);
		// Item 0 is exposed directly by doStartTag. next() pre-increments, so later items start at
		// index 1.
		this.currentIndex = 0;

        this.outputExperienceManagerTags = this.handleExperienceManagerTags(tag, context);
	}

	@Override
	public boolean hasNext() {
		// This is true only while an item exists after the current one. With 3 items and
		// currentIndex 2, 2 < 2 is false and iteration stops.
		return this.currentIndex < this.items.size() - 1;
	}

	@Override
	public Object next() {
		return this.items.get(++this.currentIndex);
	}

    /***
     * At the start of each promotion tag, output the Experience Manager tags if applicable.
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     */
	@Override
    public void iterationStart(Tag tag, StringBuffer about, TransformContext context, OutputDocument output)
            throws TCDLTransformerException {
        if (this.outputExperienceManagerTags)
        {
            this.writeExperienceManagerStartPromotionTag(about, context);
        }
    }

    /***
     * At the end of each promotion tag:
     * - Output the Experience Manager tags if applicable.
     * - Replace relevant content on tag using TransformContext.
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     */
	@Override
	public void iterationEnd(Tag tag, StringBuffer about, TransformContext context, OutputDocument output) {
        if (this.outputExperienceManagerTags)
        {
            this.writeExperienceManagerEndPromotionTag(about);
        }

        // Variable replacement runs after the end marker is appended, while the current item is
        // still set on the context.
        DefaultTagRenderer.replaceVariables(tag, about, context);
	}

	@Override
	public void release() {
		// Items are reset to an empty list rather than null. getCurrentItem then returns null
		// until the next load.
		this.items = new ArrayList<Object>();
		this.currentIndex = 0;
	}


    /***
     * When encountering the start tag for the promotion,
     * load items for this promotion and start iterating.
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     * @return An indicator to decide what to do next: 0 when there are items to iterate, 1 otherwise.
     */
	@Override
	public int doStartTag(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {
		// Items are reloaded every time the tag starts, so each use of the tag sees the current
		// state of the context.
		this.prepare(tag, about, context, output);

		// With no items, 1 is returned and iterationStart is never called, so no Experience
		// Manager markers are written.
		if (this.items != null && this.items.size() > 0) {
			// The item must be on the context before iterationStart, because the start marker
			// reads the current promotion from that variable.
			context.setProperty(this.itemVariableName, this.items.get(this.currentIndex));
			this.iterationStart(tag, about, context, output);
			return 0;
		}

		return 1;
	}

    /***
     * At the end tag, output the about text and reset all tag state (release).
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     * @return The text of the tag body.
     * @exception TCDLTransformerException
     *             if a tag condition warrants that the TCDL transformation
     *             process should be stopped altogether.
     */
	@Override
	public String doEndTag(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {
		// Released before returning, so the next start of this renderer begins from an empty list.
		this.release();

		return about.toString();
	}

	@Override
	public boolean requiresCodeBlock(
			TransformContext context,
			OutputDocument output,
			Tag tag) {
		return false;
	}

	public Object getCurrentItem() throws TCDLTransformerException {
		return (this.items != null && this.items.size() != 0)
				? this.items.get(this.currentIndex)
				: null;
	}

    /***
     * Load the items which belong to the current item template.
     * @param tag The tag.
     * @param context The TCDL transform context.
     * @throws TCDLTransformerException Unable to parse promotion items.
     */
    @SuppressWarnings("unchecked")
	private void loadItems(Tag tag, TransformContext context) throws TCDLTransformerException {
        //Optional case
		String itemVariableName = tag.getAttribute("var", null);
		String itemsExpression = tag.getAttribute("items", null);

		// 'var' and 'items' must be given together. If neither is given, items come from the
		// enclosing iterative tag.
		if (itemsExpression != null && itemVariableName == null) {
			throw new TCDLTransformerException("Encountered an ItemTemplate tag with an 'items' attribute but no 'var' attribute");
        }
		else if (itemVariableName != null && itemsExpression == null) {
			throw new TCDLTransformerException("Encountered an ItemTemplate tag with a 'var' attribute but no 'items' attribute");
        }
		else if (itemsExpression != null) {
            // The expression must be wrapped in '#{' and '}', and it is passed to getVariable with
            // the braces included.
            if (itemsExpression.startsWith("#{") && itemsExpression.endsWith("}")) {
                Object collection = DefaultTagRenderer.getVariable(itemsExpression, context);
                if (collection == null) {
                    throw new TCDLTransformerException(
                            String.format("Unable to load Items. Variable '%s' not found on the TransformContext", itemsExpression));
                }
                if (!(collection instanceof Collection)) {
                    throw new TCDLTransformerException(
                            String.format("Unable to load Items. Variable '%s' is not a valid Collection (Actual type: '%s')",
                                    itemsExpression, collection.getClass().getName()));
                }

                // The collection is copied, so later changes to the context's collection do not
                // affect this iteration.
                this.items = new ArrayList<Object>((Collection<Object>) collection);
                // The variable name is stored only after the items loaded successfully.
                this.itemVariableName = itemVariableName;
            } else {
				throw new TCDLTransformerException(
						String.format("Unable to load items. The items attribute needs to be in the following format: '#{variablenotation}'. Found: '%s'.",
								itemsExpression));
            }
		} else {
			this.loadItemsFromEnclosingTag(tag, context);
        }
	}

    /***
     * Loads the items belonging to a current itemtemplate by searching for an
     * enclosing iterative tag.
     * @param tag The tag.
     * @param context The TCDL transform context.
     */
	@SuppressWarnings({ "unchecked" })
	private void loadItemsFromEnclosingTag(
			Tag tag,
			TransformContext context) throws TCDLTransformerException {
		IterativeTagRenderer iterativeTag = this.getEnclosingIterativeTagRenderer(tag);
		if (iterativeTag == null) {
			throw new TCDLTransformerException(String.format("Unable to find an enclosing Iterative Tag for current tag '%s'", tag.getName()));
		}

		// The enclosing tag's item variable name is reused, so nested tags read items under the
		// name that tag declared.
		this.itemVariableName = iterativeTag.getItemVariableName();

		if (!context.contains(iterativeTag.getCollectionVariableName())) {
			throw new TCDLTransformerException(String.format("Unable to find collection with name '%s' in the context", iterativeTag.getCollectionVariableName()));
		}

		// The stored value must be a List. Any other type fails here with a ClassCastException.
		this.items = (List<Object>) context.getProperty(iterativeTag.getCollectionVariableName(), new ArrayList<Object>());
    }

    /***
     * Looks for the Experience Manager Tag name by looking at the start tag
     * or by looking at the enclosing query tag.
     * @param tag The tag.
     * @param context The TCDL transform context.
     * @return Returns true if it is possible to add promotions to this tag.
     * @throws TCDLTransformerException If the Experience Manager tag name is not 'span' or 'div'.
     */
	private boolean handleExperienceManagerTags(Tag tag, TransformContext context) throws TCDLTransformerException {
        // Precedence: the 'experienceManagerTagName' attribute, then 'siteEditTagName', then the
        // enclosing query tag's setting.
        this.experienceManagerTagName = tag.getAttribute("experienceManagerTagName", null);
        if (this.experienceManagerTagName == null) {
            this.experienceManagerTagName = tag.getAttribute("siteEditTagName", null);
        }
        if (this.experienceManagerTagName == null) {
            QueryTagRenderer SiteEdit = (QueryTagRenderer) this.getEnclosingTagRenderer(tag, "query");

            if (SiteEdit != null) {
                this.experienceManagerTagName = SiteEdit.getExperienceManagerTagName();
            }
        }
        if (this.experienceManagerTagName == null) {
            return false;
        }
        // The element name is validated before the placement check, so an invalid name fails even
        // outside a promotions tag.
        if ( !this.experienceManagerTagName.equals("span") && !this.experienceManagerTagName.equals("div")) {
            throw new TCDLTransformerException(String.format("Invalid Experience Manager tag encountered: '%s'. Only 'span' or 'div' are allowed", this.experienceManagerTagName));
        }
        // Markers are written only directly inside a promotions tag. An item template inside
        // promotionalitems is not wrapped again.
        boolean inPromotion = this.getEnclosingTagRenderer(tag, "promotions") != null;
        boolean inPromotionalItem = this.getEnclosingTagRenderer(tag, "promotionalitems") != null;
		return inPromotion && !inPromotionalItem;
    }

    /***
     * Output start tag for promotion.
     * @param buffer String buffer to append to.
     * @param context The TCDL transform context.
     * @throws TCDLTransformerException If the current item is not a promotion.
     */
    private void writeExperienceManagerStartPromotionTag(StringBuffer buffer, TransformContext context) throws TCDLTransformerException {

        Object object = context.getProperty(this.itemVariableName, null);
        if (!(object instanceof Promotion)) {
            throw new TCDLTransformerException(
                    String.format("Unable to write the Experience Manager tag. The current object should be a promotion, but was '%s'",
                            object.getClass().getName()));
        }
        Promotion promo = (Promotion) object;

        // Example: with 'div', the output is a div start line followed by the Start Promotion
        // comment carrying the id and regions.
        buffer.append(
                String.format(ExperienceManagerPromotionStartTag, this.experienceManagerTagName, promo.getPromotionId(), promo.getRegionsAsString()));
    }

    /***
     * Output end tag for promotion.
     * @param buffer String buffer to append data to.
     */
    private void writeExperienceManagerEndPromotionTag(StringBuffer buffer)
    {
        buffer.append(String.format(ExperienceManagerPromotionEndTag, this.experienceManagerTagName));
    }

    /***
     * After the body, determine next action: continue or exit this tag.
     * @param tag The tag.
     * @param about A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output The TCDL output document.
     * @return An indicator to decide what to do next: 2 to evaluate the body again, 3 to continue.
     */
    @Override
	public int doAfterBody(
			Tag tag,
			StringBuffer about,
			TransformContext context,
			OutputDocument output) throws TCDLTransformerException {
		// The marker for the item just rendered is closed before advancing to the next item.
		this.iterationEnd(tag, about, context, output);

		if (this.hasNext()) {
			// The next item is set before iterationStart so that the start marker describes it.
			// Returning 2 re-evaluates the body, and 3 ends the loop after the last item.
			context.setProperty(this.itemVariableName, this.next());
			this.iterationStart(tag, about, context, output);
			return 2;
		}

		return 3;
	}
}

package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Renderer for PromotionalItems Tag found as a child of itemTemplate tag
 */
public class PromotionalItemsTagRenderer extends IterativeTagRenderer {

    private static final String DefaultItemVariableName = "item";

    private String promotionalItemsVariableName = "promotionalItems";

    /***
     * Gets the name of the variable to host the Promotional Items
     *
     * @return The variable name.
     */
    public String getVar() {
        return this.promotionalItemsVariableName;
    }

    /***
     * Sets the name of the variable to host the Promotional Items
     *
     * @param value The variable name.
     */
    public void setVar(String value) {
        this.promotionalItemsVariableName = value;
    }


    /***
     * Handles at the end of the tag.
     *
     * @param tag     The tag.
     * @param about   A string to store content about the tag itself.
     * @param context The TCDL transform context.
     * @param output  The TCDL output document.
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

        // The per-item variable is always "item". The collection name follows the 'var' attribute.
        setItemVariableName(DefaultItemVariableName);
        setCollectionVariableName(this.promotionalItemsVariableName);

        // The enclosing iteration's current item must be a Promotion, otherwise the cast throws.
        Promotion promotion = (Promotion) getCurrentIterationItem(tag);

        // This list is kept when there is no current promotion, so nested tags see an empty
        // collection.
        List<Item> promotionalItems = new ArrayList<Item>();

        if (promotion != null) {
            try {
                promotionalItems = promotion.getItems();
            } catch (SmartTargetException e) {
                // A failure to read the items stops the transformation, and the message includes
                // the promotion title.
                throw new TCDLTransformerException(
                        String.format("Unable to get the items returned from Promotion: '%s", promotion.getTitle()), e);
            }
        }

        // The list is stored under the collection name, so an enclosing-tag item template can find
        // it.
        context.setProperty(this.getCollectionVariableName(), promotionalItems);

        logStart(tag, about);
        return 0;
    }
}

package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Link;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * NavigationLink Renderer for a SmartTarget Navigation Link.
 */
public class NavigationLinkTagRenderer extends DefaultTagRenderer {
    private static final Logger LOG = LoggerFactory.getLogger(NavigationLinkTagRenderer.class);

    private boolean showNumberOfItems = true;
    /**
     * The href is only a query string, so the browser keeps the current path and replaces the
     * query.
     */
    private static final String NavigationLinkFormat = "<a href='?%s'>%s%s</a><br/>";
    private static final String NavigationLinkSelectedFormat = "%s%s<br/>";

    /***
     * Gets the ShowNumberOfItems property.
     * @return True to show the count of items callout.
     */
    public boolean isShowNumberOfItems() {
        return this.showNumberOfItems;
    }

    /***
     * Sets the ShowNumberOfItems property.
     * @param value The new value, using a string representation of a boolean.
     */
    public void setShowNumberOfItems(String value) {
        // Any value other than "true", ignoring case, turns the count off. A null value throws
        // NullPointerException.
        this.showNumberOfItems = value.equalsIgnoreCase("true");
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
        Link link = (Link) this.getCurrentIterationItem(tag);
        // Without a current link nothing is appended, but the start is still logged.
        if (link != null) {
            String title = link.getTitle();
            String query = link.getQueryString();
            // Example: an item count of 12 gives " (12)".
            String countOfItems = this.showNumberOfItems ? String.format(" (%s)", link.getItemCount()) : "";

            LOG.info(String.format("Link encountered: %s%s, for %s items and query string: %s",
                    title,
                    link.isSelected() ? " (selected)" : "",
                    countOfItems,
                    query));

            // A selected link is rendered as plain text without an anchor, e.g. "Shoes (12)<br/>".
            String navLink = (link.isSelected())
                    ? String.format(NavigationLinkSelectedFormat, title, countOfItems)
                    : String.format(NavigationLinkFormat, query, title, countOfItems);
            about.append(navLink);
        }

        logStart(tag, about);
        return 0;

    }
}

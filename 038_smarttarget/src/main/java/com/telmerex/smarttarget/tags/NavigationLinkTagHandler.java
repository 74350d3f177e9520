/*
 * Writes one navigation link as HTML at the start tag and never evaluates its body; it must sit
 * inside a navigation section tag. A selected link is written as plain text with no anchor, and an
 * unselected one as an anchor to its URL. showNumberOfItems adds the item count in parentheses
 * after the title.
 */
package com.telmerex.smarttarget.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationLinkTagHandler extends TagSupport {

    private static final long serialVersionUID = 4693115477480402611L;

    private static final Logger LOG = LoggerFactory.getLogger(NavigationLinkTagHandler.class);

    private ClickableLink link;
    /**
     * Defaults to true, so counts are shown unless the attribute turns them off.
     */
    private boolean showNumberOfItems = true;

    /**
     * The selected formats take title then count; the anchor formats take URL, title and count, in
     * the order of the arguments passed below.
     */
    private static final String FORMAT_SELECTED_LINK_SHOW_COUNT = "%s (%s)<br/>";
    private static final String FORMAT_SELECTED_LINK_NO_COUNT = "%s<br/>";
    private static final String FORMAT_SHOW_COUNT = "<a href=\"%s\">%s (%s)</a><br/>";
    private static final String FORMAT_NO_COUNT = "<a href=\"%s\">%s</a><br/>";

    public NavigationLinkTagHandler() {
    }

    public boolean isShowNumberOfItems() {
        return this.showNumberOfItems;
    }

    public void setShowNumberOfItems(boolean showNumberOfItems) {
        this.showNumberOfItems = showNumberOfItems;
    }

    public ClickableLink getLink() {
        return this.link;
    }

    public void setLink(ClickableLink link) {
        this.link = link;
    }

    @Override
    public int doStartTag() throws JspException {
        NavigationSectionTagHandler parent = (NavigationSectionTagHandler) findAncestorWithClass(this,
                NavigationSectionTagHandler.class);
        if (parent == null) {
            LOG.error("Link tag must be inside a NavigationSection tag");
            throw new JspTagException("Link tag must be inside a NavigationSection tag");
        }

        // link is read without a null check, so the link attribute must be set before this tag
        // runs.
        try {
            JspWriter jw = pageContext.getOut();
            String output;
            if (link.isSelected()) {
                LOG.debug(String.format("Writing out selected link with title: %s and item count: %s", link.getTitle(),
                        link.getItemCount()));
                if (this.showNumberOfItems) {
                    // String.valueOf writes a null title as the text "null"; the count is inserted
                    // as is, without escaping.
                    output = String.format(FORMAT_SELECTED_LINK_SHOW_COUNT,
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getTitle())), link.getItemCount());
                } else {
                    output = String.format(FORMAT_SELECTED_LINK_NO_COUNT,
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getTitle())));
                }
            } else {
                LOG.debug(String.format("Writing out link with title: %s, url: %s and item count: %s", link.getTitle(),
                        link.getUrl(), link.getItemCount()));
                if (this.showNumberOfItems) {
                    // Both URL and title are HTML-escaped, so a double quote in the URL becomes
                    // &quot; inside the href attribute.
                    output = String.format(FORMAT_SHOW_COUNT,
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getUrl())),
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getTitle())), link.getItemCount());
                } else {
                    // Example: URL "/p?a=1&b=2" and title "A&B" give <a
                    // href="/p?a=1&amp;b=2">A&amp;B</a><br/>.
                    output = String.format(FORMAT_NO_COUNT,
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getUrl())),
                            StringEscapeUtils.escapeHtml(String.valueOf(link.getTitle())));
                }
            }
            jw.write(output);
        } catch (IOException e) {
            throw new JspException("Error writing link.", e);
        }

        // TagSupport.doStartTag returns SKIP_BODY, so any body of this tag is never evaluated.
        return super.doStartTag();
    }
}

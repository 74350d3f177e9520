/*
 * Writes the link returned by the subclass's getLink around the tag body. A resolved link's
 * opening markup is printed before the body and the closing tag after it in doEndTag. An
 * unresolved link prints its whole text only when getTextOnFail is set, and then no closing tag
 * follows. When nothing is printed, the body is skipped.
 */
package com.jaldeza.web.content.tags;

import com.telmerex.linking.Link;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public abstract class LinkBaseHandler extends TagSupport {
    private static final String END_TAG = "</a>";

    protected abstract Link getLink();

    /**
     * Carries the resolved state from doStartTag to doEndTag, and is reset at each start because
     * handler instances may be reused.
     */
    private boolean linkResolved = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public int doStartTag() throws JspException {
        linkResolved = false;

        int result = SKIP_BODY;
        try {
            Link link = getLink();
            if (link != null) {
                linkResolved = link.isResolved();
                String linkPresentation = null;
                if (linkResolved) {
                    linkPresentation = link.toString();
                    // For "<a href='x'>Text</a>" the output is cut to "<a href='x'>Text", the body
                    // follows it, and doEndTag adds the "</a>". A string that starts with the
                    // closing tag is left whole.
                    int endTagIndex = linkPresentation.indexOf(END_TAG);
                    if (endTagIndex > 0) {
                        linkPresentation = linkPresentation.substring(0, endTagIndex);
                    }
                } else if (link.getTextOnFail()) {
                    linkPresentation = link.toString();
                }
                // A null or empty presentation writes nothing and skips the body.
                if ((linkPresentation != null) && !linkPresentation.isEmpty()) {
                    pageContext.getOut().print(linkPresentation);
                    result = EVAL_BODY_INCLUDE;
                }
            }
        } catch (IOException e) {
            throw new JspException("Couldn't process the start tag of linking object.", e);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int doEndTag() throws JspException {
        if (linkResolved) {
            try {
                pageContext.getOut().print(END_TAG);
            } catch (IOException e) {
                throw new JspException("Couldn't process the end tag of linking object.", e);
            }
        }
        return EVAL_PAGE;
    }
}

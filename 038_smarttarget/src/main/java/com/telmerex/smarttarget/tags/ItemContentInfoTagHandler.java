package com.telmerex.smarttarget.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays its body only for the first item of the enclosing ItemContentTagHandler.
 */
@Deprecated
public class ItemContentInfoTagHandler extends TagSupport {

    /**
     * serial Version UID.
     */
    private static final long serialVersionUID = -985732345234528945L;

    /**
     * logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ItemContentInfoTagHandler.class);

    /**
     * 
     * {@inheritDoc} Needs to be inside an ItemContentTagHandler
     */
    @Override
    public int doStartTag() throws JspException {
        // get the parent ItemContentTagHandler
        ItemContentTagHandler parent = (ItemContentTagHandler)
            (findAncestorWithClass(this, ItemContentTagHandler.class) != null
            ? findAncestorWithClass(this, ItemContentTagHandler.class)
            : null);
        // Unlike the other tags, a missing parent only logs the problem and hides the body; it
        // does not fail the page.
        if (parent == null) {
            LOG.error("ItemContentInfoTagHandler is outside of ItemContentTagHandler");
            return SKIP_BODY;
        } else if (parent.getIndex() == 0) {
            // Index 0 means the first pass of the parent loop. This also holds for the single pass
            // made when there are no items.
            return EVAL_BODY_INCLUDE;
        } else {
            return SKIP_BODY;
        }
    }
}

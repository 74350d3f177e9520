package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.query.Item;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tag to handle the content part of an item.
 */
@Deprecated
public class ItemContentTagHandler extends TagSupport {

    /**
     * serial version UID.
     */
    private static final long serialVersionUID = -985734753478945L;

    /** logger.  */
    private static final Logger LOG = LoggerFactory.getLogger(ItemContentTagHandler.class);

    /** start. */
    private Integer start = -1;

    /** max items. */
    private Integer maxItems = -1;
    
    /** variable name to store an item. */
    private String var;
    
    /** list of retrieved items. */
    private List<Item> items;
    
    /** current item index. */
    private int index;
    
    /**
     * Get start index.
     * @return int.
     */
    public Integer getStart() {
        return start;
    }

    /**
     * set start index.
     * @param newStart value to set.
     */
    public void setStart(Integer newStart) {
        this.start = newStart;
    }

    /**
     * Get counter value.
     * @return int.
     */
    public Integer getMaxItems() {
        return maxItems;
    }
    /**
     * Set counter value.
     * @param newMaxItems value to set.
     */
    public void setMaxItems(Integer newMaxItems) {
        this.maxItems = newMaxItems;
    }

    /**
     * Returns the variable name.
     * @return variable name.
     */
    public String getVar() {
        return var;
    }

    /**
     * Set the variable name.
     * @param newVar variable name.
     */
    public void setVar(String newVar) {
        this.var = newVar;
    }

    /**
     * Return the element index.
     * @return index.
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * Set the index.
     * @param newIndex index value.
     */
    public void setIndex(int newIndex) {
        this.index = newIndex;
    }
    
    /**
     * {@inheritDoc} Needs to be inside a query tag
     */
    @Override
    public int doStartTag() throws JspException {
        //Get parent
        QueryTagHandler parent = (QueryTagHandler) findAncestorWithClass(this, QueryTagHandler.class);
        //Check parent
        if (parent == null) {
            LOG.error("Item Content tag must be inside a Query tag");
            throw new JspTagException("Item Content tag must be inside a Query tag");
        }
        //Apply start and max items
        if (start > -1) {
            // A value of -1 means unset. Only non-negative values are passed on, and they override
            // the query tag's own settings.
            parent.setStart(start);
        }
        if (maxItems > -1) {
            parent.setMaxItems(maxItems);
        }

        //Get retrieved items list
        items = (List<Item>) pageContext.getAttribute("items");
        //Reset index
        index = 0;
 
        // if items not empty, expose the first item
        if (items != null && items.size() > 0) {
            if (index < items.size()) {
                pageContext.setAttribute(getVar(), items.get(index));
            }
        }   

        // The body always runs at least once. With no items, var is not set for that pass and
        // keeps any earlier value.
        return EVAL_BODY_INCLUDE;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int doAfterBody() throws JspException {
        // increment index
        index++;
        // Each pass shows the next item and runs the body again. With 3 items, the body runs with
        // index 0, 1 and 2, and index 3 stops the loop.
        if (items != null && index < items.size()) {
            // There are more items left, expose next item and re-evaluate body
            pageContext.setAttribute(getVar(), items.get(index));

            return EVAL_BODY_AGAIN;
        }

        // All items have been handled, do not evaluate body again
        return SKIP_BODY;
    }
}

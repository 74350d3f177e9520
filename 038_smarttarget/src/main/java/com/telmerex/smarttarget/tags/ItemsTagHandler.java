/*
 * Tag that passes optional paging limits to the enclosing query tag and then renders its body; it
 * does no iteration itself. It also carries a result name, "searchResult" by default, which an
 * item template inside it uses as its default var.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.query.Item;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemsTagHandler extends TagSupport {

    private static final long serialVersionUID = -985734753478945L;
    
    private static final Logger LOG = LoggerFactory.getLogger(ItemsTagHandler.class);
        
    /**
     * -1 means unset: doStartTag forwards start and maxItems to the query only when they are 0 or
     * greater, so the query otherwise keeps its own values.
     */
    private Integer start = -1;
    private Integer maxItems = -1;
    private String var = "searchResult";
    private List<Item> items;
    private int index;

    /**
     * 	Getter for start
     */
    public Integer getStart() {
        return start;
    }

    /**
     * 	Setter for start
     */
    public void setStart(Integer start) {
        this.start = start;
    }

    /**
     * 	Getter for maxItems
     */
    public Integer getMaxItems() {
        return maxItems;
    }

    /**
     * 	Setter for maxItems
     */
    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * 	Getter for var
     */
    public String getVar() {
        return var;
    }

    /**
     * 	Setter for var
     */
    public void setVar(String var) {
        this.var = var;
    }

    public int getIndex() {
        return index;
    }

    /**
     * setIndex.
     * 
     * @param index The index to set.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int doStartTag() throws JspException {
        QueryTagHandler parent = (QueryTagHandler)findAncestorWithClass(this,QueryTagHandler.class);
        if (parent == null) {
            LOG.error("Item Content tag must be inside a Query tag");
            throw new JspTagException("Item Content tag must be inside a Query tag");
        }
        // Example: start "10" with maxItems left at -1 sets the query's start to 10 and leaves its
        // maximum untouched.
        if (start > -1) {
            parent.setStart(start);
        }
        if (maxItems > -1) {
            parent.setMaxItems(maxItems);
        }
        return EVAL_BODY_INCLUDE;
    }
}

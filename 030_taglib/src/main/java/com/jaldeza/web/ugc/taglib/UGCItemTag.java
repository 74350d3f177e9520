package com.jaldeza.web.ugc.taglib;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * This abstract web service tag should be the generic class that all ambient feature tags should inherit.
 * 
 * 
 */
public abstract class UGCItemTag extends TagSupport {

    private static final long serialVersionUID = -7433728000251382168L;

    /** The URI of the item that is the context for the ambient feature. */
    private String itemURI;

    /** The name of the property to store the result in. */
    private String var;

    /**
     * Get the item URI for the context item where the ambient feature is to be retrieved.
     * 
     * @return The item URI.
     */
    public String getItemURI() {
        return itemURI;
    }

    /**
     * Set the item URI for the context item where the ambient feature is to be retrieved.
     * 
     * @param itemURI
     *            Item URI.
     */
    public void setItemURI(String itemURI) {
        this.itemURI = itemURI;
    }

    /**
     * Get the name of the variable that should contain the result.
     * 
     * @return The name to store the result object in.
     */
    public String getVar() {
        return var;
    }

    /**
     * Set the name of the variable that should contain the result.
     * 
     * @param var
     *            Name to store the result object in.
     */
    public void setVar(String var) {
        this.var = var;
    }
}

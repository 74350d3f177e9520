/*
 * Holds the context property names for a collection and its current item; each shown subclass sets
 * both in doStartTag, and an enclosing ItemTemplateTagRenderer reads them to find its items.
 */
package com.telmerex.smarttarget.tcdl.renderers;

public abstract class IterativeTagRenderer extends DefaultTagRenderer {

    /**
     * These defaults apply until a subclass calls the setters.
     */
    String collectionVariableName = "items";
    String itemVariableName = "item";

	public String getCollectionVariableName() {
		return this.collectionVariableName;
	}

	public void setCollectionVariableName(String value) {
		this.collectionVariableName = value;
	}

	public String getItemVariableName() {
		return itemVariableName;
	}

	public void setItemVariableName(String value) {
		this.itemVariableName = value;
	}
}

package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.tcdl.OutputDocument;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.tcdl.Tag;
import com.telmerex.tcdl.TransformContext;

import java.util.List;

/**
 * Renderer for a TCDL Items Tag.
 * The Items Tag traverses into component presentations.
 */
public class ItemsTagRenderer extends IterativeTagRenderer {

	/**
	 * Context key that holds the query's total item count, stored next to the items list.
	 */
	public static final String ItemsTotalCountContextKey = "itemsTotalCount";

	/**
	 * -1 is the default when no start or maxItems attribute is given, and it is pushed to the
	 * query builder as is.
	 */
	private int start = -1;
	private int maxItems = -1;
	private static final String DefaultItemVariableName = "item";
	private String itemsVariableName = "items";

	/***
	 * Gets the value of the Start property.
	 * @return The start as an integer basis 0.
     */
	public int getStart()
	{
		return this.start;
	}

	/***
	 * Sets the Start index of the items to be processed.
	 * @param value The index, basis 0.
     */
	public void setStart(String value)
	{
		// Integer.parseInt throws NumberFormatException for a non-numeric value.
		this.start = Integer.parseInt(value);
	}

	/***
	 * Gets the value of the MaxItems property.
	 * @return The maximum items.
     */
	public int getMaxItems()
	{
		return this.maxItems;
	}

	/***
	 * Sets the value of the MaxItems property.
	 * @param value The maximum items to process.
     */
	public void setMaxItems(String value)
	{
		this.maxItems = Integer.parseInt(value);
	}

	/***
	 * Gets the value of the VariableName property.
	 * @return The name of the variable containing the items.
     */
	public String getVar()
	{
		return this.itemsVariableName;
	}

	/***
	 * Sets the value of the VariableName property.
	 * @param value The name of the variable to contain the items.
     */
	public void setVar(String value)
	{
		this.itemsVariableName = value;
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

        // The per-item variable is always "item". Only the collection name follows the 'var'
        // attribute.
        this.setItemVariableName(DefaultItemVariableName);
        this.setCollectionVariableName(this.itemsVariableName);

        QueryTagRenderer parentQuery = (QueryTagRenderer) getEnclosingTagRenderer(tag, "Query");
        if (parentQuery == null) {
            throw new TCDLTransformerException("Unable to find parent Query tag for the current Items tag.");
        }

        String queryName = parentQuery.getId();
        ExecutedQuery query = QueryExecutor.getExecutedQuery(queryName);
        // For a query that already ran, results are cleared only when paging differs. Two Items
        // tags with the same start and maxItems therefore share one result set.
        if (query.hasExecuted()) {
            QueryBuilder qb = query.getQueryBuilder();
            if (qb.getStartIndex() != this.start
				|| qb.getMaxItems() != this.maxItems) {
                qb.setStartIndex(this.start);
	    		qb.setMaxItems(this.maxItems);
                query.clearResultSet();
            }
	    }
	    else {
            QueryBuilder qb = query.getQueryBuilder();
     		qb.setStartIndex(this.start);
	    	qb.setMaxItems(this.maxItems);
    	}

	    // Items and their total count are stored for nested tags under the collection name and
	    // ItemsTotalCountContextKey.
	    List<Item> items = QueryExecutor.getItems(queryName);
    	context.setProperty(this.itemsVariableName, items);
		context.setProperty(ItemsTotalCountContextKey, QueryExecutor.getItemsTotalCount(queryName));


		return 0;
	}
}

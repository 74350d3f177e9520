package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search for Items that are restricted to
 * a schema.
 */
public class ItemSchemaCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemSchemaCriteria implements Criteria {

    /**
     * Creates a ItemSchemaCriteria object with the given schema
     *
     * @param itemSchema the schema the items are restricted to.
     * @throws IllegalArgumentException if the itemSchema is invalid
     */
    public ItemSchemaCriteria(int itemSchema) {
        // Validation of itemSchema is left to the superclass. This class passes the int through
        // unchanged.
        super(itemSchema);
    }

}

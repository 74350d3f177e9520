package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search Items that are restricted to
 * a component template.
 */
public class ItemTemplateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemTemplateCriteria implements Criteria {

    /**
     * Creates an ItemTemplateCriteria object with the given component template
     *
     * @param templateURI the component template URI the items are restricted to.
     * @throws NullPointerException if {@code templateURI} is null
     * @throws IllegalArgumentException if {@code templateURI} is empty
     */
    public ItemTemplateCriteria(String templateURI) {
        // The URI form and the int ID form are separate overloads, and nothing here converts one
        // into the other.
        super(templateURI);
    }

    /**
     * Creates an ItemTemplateCriteria object with the given component template
     *
     * @param templateItemID the individual component template by ID
     * @throws IllegalArgumentException if {@code templateItemID} is not in the range
     */
    public ItemTemplateCriteria(int templateItemID) {
        // The range check on templateItemID happens in the superclass. This class passes the value
        // through.
        super(templateItemID);
    }

}

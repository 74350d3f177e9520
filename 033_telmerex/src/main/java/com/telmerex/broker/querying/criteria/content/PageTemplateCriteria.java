package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search Items that are restricted to
 * a page template.
 */
public class PageTemplateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.PageTemplateCriteria implements Criteria {

    /**
     * Creates a PageTemplateCriteria object with the given page template
     *
     * @param templateItemID the individual page template by ID
     * @throws IllegalArgumentException if {@code templateItemID} is not in the range
     */
    public PageTemplateCriteria(int templateItemID) {
        // The range check on templateItemID is done in the superclass. This class only passes the
        // value on.
        super(templateItemID);
    }

}

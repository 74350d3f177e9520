package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search the multimedia of Items
 * using a Criteria Query.
 */
public class MultimediaCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.MultimediaCriteria implements Criteria {

    /**
     * Creates a {@code MultimediaCriteria} object with the given {@code isMultimedia}.
     *
     * @param isMultimedia a flag the items are restricted to.
     */
    public MultimediaCriteria(boolean isMultimedia) {
        // A primitive boolean cannot be null, so this constructor has no null case to handle.
        super(isMultimedia);
    }

}

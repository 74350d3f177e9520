package com.telmerex.broker.querying;

import com.jaldeza.web.api.broker.querying.QueryImpl;
import com.telmerex.broker.querying.criteria.Criteria;

/**
 * The class that needs to be used for querying the Broker DB using the Broker API. This class should contain all the
 * criteria that need to be queried with.
 */
public class Query extends QueryImpl {

    /**
     * Default constructor. This constructor will create a new query that are used to query the Broker DB.
     */
    public Query() {
        // Adds no state of its own; all query behaviour comes from QueryImpl.
        super();
    }

    /**
     * Creates a new query that is used to query the Broker DB with the given criteria.
     * @param topCriteria The most outer criteria in the criteria tree.
     */
    public Query(Criteria topCriteria) {
        // The criteria tree is handed to QueryImpl unchanged, and this class does no null check of
        // its own.
        super(topCriteria);
    }
}

/*
 * Declares the broker query contract: one method builds a BrokerQueryConstructor from an items
 * URI, criteria and sorting, and two methods execute queries that yield a BrokerQueryResult
 * narrowed by a BrokerResultFilter, with storage failures surfacing as StorageException.
 */
package com.jaldeza.web.api.broker.querying.generators.service;

import com.jaldeza.web.api.broker.querying.BrokerQueryResult;
import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.filter.BrokerResultFilter;
import com.jaldeza.web.api.broker.querying.generators.BrokerQueryConstructor;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSorting;
import com.telmerex.broker.StorageException;

/**
 * Broker query service for generating and executing Broker queries.
 */
public interface BrokerQueryService
{

    BrokerQueryResult executeQuery(String itemsUri, BrokerCriteria brokerCriteria, BrokerSorting brokerSorting, BrokerResultFilter brokerResultFilter) throws StorageException;

    /**
     * Runs a query already built, for example one returned by generateQuery, so building and
     * running can be separate steps.
     */
    BrokerQueryResult executeQuery(BrokerQueryConstructor brokerQueryConstructor, BrokerResultFilter brokerResultFilter) throws StorageException;

    /**
     * Builds the query without running it.
     */
    BrokerQueryConstructor generateQuery(String itemsUris, BrokerCriteria brokerCriteria, BrokerSorting brokerSorting) throws StorageException;

    String getStorageId();

}

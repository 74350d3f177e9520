/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.datasource.factory;

import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.parser.TargetType;
import com.jaldeza.odata.api.processor.datasource.DataSource;
import com.jaldeza.odata.api.processor.query.QueryOperation;
import com.jaldeza.odata.api.processor.query.strategy.QueryOperationStrategy;
import com.jaldeza.odata.api.service.ODataRequestContext;

/**
 * Hands out the data source of an entity type, and the strategy that runs a query on it.
 */
public interface DataSourceFactory {

    /**
     * @return the strategy that runs the query; null when no data source serves the target type
     */
    QueryOperationStrategy getStrategy(ODataRequestContext requestContext, QueryOperation operation, TargetType targetType)
            throws ODataException;

    DataSource getDataSource(ODataRequestContext requestContext, String entityType) throws ODataException;
}

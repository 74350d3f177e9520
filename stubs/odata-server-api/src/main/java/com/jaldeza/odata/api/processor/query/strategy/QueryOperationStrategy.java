/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.query.strategy;

import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.processor.query.QueryResult;

/**
 * Runs one query on a data source.
 */
public interface QueryOperationStrategy {

    QueryResult execute() throws ODataException;
}

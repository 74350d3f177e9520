/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.edm.model;

import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.processor.datasource.factory.DataSourceFactory;
import com.jaldeza.odata.api.service.ODataRequestContext;

/**
 * The handler of an action or function ({@code @EdmAction}, {@code @EdmFunction}); the server sets its
 * {@code @EdmParameter} fields from the request before it calls {@link #doOperation}.
 *
 * @param <T> the result
 */
public interface Operation<T> {

    T doOperation(ODataRequestContext requestContext, DataSourceFactory dataSourceFactory) throws ODataException;
}

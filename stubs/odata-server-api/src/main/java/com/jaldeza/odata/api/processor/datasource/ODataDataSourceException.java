/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.datasource;

import com.jaldeza.odata.api.ODataException;

/**
 * The data source could not read or change what a request names.
 */
public class ODataDataSourceException extends ODataException {

    public ODataDataSourceException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api;

/**
 * A request that is wrong in itself (HTTP 400).
 */
public class ODataBadRequestException extends ODataException {

    public ODataBadRequestException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api;

/**
 * A request the OData server could not serve.
 */
public class ODataException extends Exception {

    public ODataException(String message) {
        super(message);
    }
}

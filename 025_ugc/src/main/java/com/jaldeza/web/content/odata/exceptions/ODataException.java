package com.jaldeza.web.content.odata.exceptions;

/**
 * Base of the errors raised while handling an OData request.
 */
public class ODataException extends Exception {

    public ODataException(String message) {
        super(message);
    }

    public ODataException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jaldeza.odata.client.api.exception;

/**
 * Failure of an OData request: an error answer of the service, an answer that can't be mapped, or (with an
 * {@link ODataClientException} as cause) a failure to reach the service.
 */
public class ODataClientRuntimeException extends RuntimeException {

    public ODataClientRuntimeException(String message) {
        super(message);
    }

    public ODataClientRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jaldeza.odata.client.api.exception;

/**
 * Checked failure of the OData client. As the cause of an {@link ODataClientRuntimeException} it marks a
 * failure of the transport (its own cause is then the {@link java.io.IOException}).
 */
public class ODataClientException extends Exception {

    public ODataClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

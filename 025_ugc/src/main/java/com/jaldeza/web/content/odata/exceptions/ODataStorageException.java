package com.jaldeza.web.content.odata.exceptions;

/**
 * A write to the storage was refused or failed; the service answers it with 400 Bad Request.
 */
public class ODataStorageException extends ODataException {

    public ODataStorageException(String message) {
        super(message);
    }

    public ODataStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}

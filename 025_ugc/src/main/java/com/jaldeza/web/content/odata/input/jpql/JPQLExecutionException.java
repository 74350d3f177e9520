package com.jaldeza.web.content.odata.input.jpql;

import com.jaldeza.web.content.odata.exceptions.ODataException;

/**
 * A query could not be translated to JPQL or failed on the storage.
 */
public class JPQLExecutionException extends ODataException {

    public JPQLExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}

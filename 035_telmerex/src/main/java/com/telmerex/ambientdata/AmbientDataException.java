package com.telmerex.ambientdata;

import com.telmerex.DeliveryException;

/**
 * Thrown when a claim processor cannot process the claims of a request or session.
 */
public class AmbientDataException extends DeliveryException {

    private static final long serialVersionUID = 1L;

    public AmbientDataException(String message) {
        super(message);
    }

    public AmbientDataException(String message, Throwable cause) {
        super(message, cause);
    }
}

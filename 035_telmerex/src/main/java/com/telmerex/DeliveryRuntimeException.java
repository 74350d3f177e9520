package com.telmerex;

/**
 * Base class of the unchecked exceptions of the delivery side.
 */
public class DeliveryRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DeliveryRuntimeException(String message) {
        super(message);
    }

    public DeliveryRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}

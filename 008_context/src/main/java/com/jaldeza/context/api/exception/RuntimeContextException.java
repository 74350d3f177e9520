package com.jaldeza.context.api.exception;

/**
 * This is the internal instance of a Runtime exception thrown by the Context
 * API.
 */
public class RuntimeContextException extends RuntimeException {

    private static final long serialVersionUID = -4294525313175332402L;

    /**
     * Carries only a message; no cause can be attached.
     */
    public RuntimeContextException(String message) {
        super(message);
    }

}

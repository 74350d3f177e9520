/*
 * Checked exception raised when evidence cannot be resolved, with or without a cause.
 */
package com.jaldeza.context.api.exception;

public class ResolverException extends Exception {

    private static final long serialVersionUID = 4597715854426921330L;

    public ResolverException(String message) {
        super(message);
    }

    public ResolverException(String message, Throwable t) {
        super(message, t);
    }

}

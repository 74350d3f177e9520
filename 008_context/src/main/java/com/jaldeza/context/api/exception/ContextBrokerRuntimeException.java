/*
 * Unchecked exception that carries a message together with its cause.
 */
package com.jaldeza.context.api.exception;

public class ContextBrokerRuntimeException extends RuntimeException {

	public ContextBrokerRuntimeException(String message, Throwable t) {
		super(message, t);
	}

}

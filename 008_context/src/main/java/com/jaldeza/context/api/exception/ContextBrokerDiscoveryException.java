/*
 * Checked exception that wraps either a cause or a message.
 */
package com.jaldeza.context.api.exception;

public class ContextBrokerDiscoveryException extends Exception {

	public ContextBrokerDiscoveryException(Throwable t) {
		super(t);
	}

	public ContextBrokerDiscoveryException(String message) {
		super(message);
	}

}

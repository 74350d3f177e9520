package com.telmerex.monitor.services.agent;

import com.telmerex.DeliveryException;

/**
 * Signals that an error has occurred with the client / server protocol itself.  This may be due
 * to communications problems, malformed or incorrect responses from the server etc.
 */
public class ProtocolException extends DeliveryException {
	
	/**
	 * Package-private, so only classes in this package can raise it.
	 */
	ProtocolException(String message) {
		super( message );
	}
}

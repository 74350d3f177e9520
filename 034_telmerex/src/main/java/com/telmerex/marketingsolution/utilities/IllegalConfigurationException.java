/*
 * Unchecked exception for bad configuration; because it is an IllegalArgumentException, existing
 * catches of that type also catch it.
 */
package com.telmerex.marketingsolution.utilities;

public class IllegalConfigurationException extends IllegalArgumentException {

	private static final long serialVersionUID = -8931265379059755577L;

	public IllegalConfigurationException (String s) {
		super(s);
	}

	public IllegalConfigurationException (String s, Throwable e) {
		super(s, e);
	}
}

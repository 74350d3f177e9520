/*
 * Unchecked not-found exception; its package-private constructor limits creation to this package.
 */
package com.telmerex.marketingsolution.profile;

public class ContactDoesNotExistException extends IllegalArgumentException
{
	private static final long serialVersionUID = -2140076920468354817L;
	
	ContactDoesNotExistException(String s) {
		super(s);
	}
}

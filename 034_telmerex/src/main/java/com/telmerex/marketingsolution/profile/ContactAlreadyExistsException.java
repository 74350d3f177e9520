/*
 * Unchecked exception for duplicate contacts, with a helper that spots a duplicate from any
 * message along a cause chain.
 */
package com.telmerex.marketingsolution.profile;

public class ContactAlreadyExistsException extends IllegalArgumentException
{
	private static final long serialVersionUID = -4454654878539922884L;

	public ContactAlreadyExistsException(String s) {
		super(s);
	}
	
	public static boolean isContactAlreadyExistsException(Throwable t, String uniqueIndexNameUpperCase)
	{
		// Walks from t through each cause until null, upper-casing every non-null message. The
		// index name itself is not upper-cased, so callers must pass it that way; 'duplicate key
		// uk_contact' matches 'UK_CONTACT'.
		Throwable cause = t;
		
		while (cause != null)
		{
			String message = cause.getMessage();
			if (message != null && message.toUpperCase().contains(uniqueIndexNameUpperCase)) return true;
			
			cause = cause.getCause();
		}
		
		return false;
	}
}

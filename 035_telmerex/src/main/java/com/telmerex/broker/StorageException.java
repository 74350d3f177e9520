/*
 * Defines a DeliveryException subtype whose constructors pass a message, and optionally a cause,
 * to the superclass.
 */
package com.telmerex.broker;

import com.telmerex.DeliveryException;

public class StorageException extends DeliveryException
{
	public StorageException(String message)
	{
		super(message);
	}

	public StorageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

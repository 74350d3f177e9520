package com.telmerex.broker;

import com.telmerex.DeliveryException;

/**
 * Only a message constructor exists, so no cause can be chained onto this exception.
 */
public class StorageException extends DeliveryException
{
	public StorageException(String message)
	{
		super(message);
	}
}

/*
 * Abstract base for embedding failures that sits under DeliveryException; the no-argument form
 * uses a fixed default message.
 */
package com.telmerex;

public abstract class EmbeddingException extends DeliveryException
{
	public EmbeddingException()
	{
		super("Embedding Exception");
	}
	
	public EmbeddingException(String message)
	{
		super(message);
	}
	
	public EmbeddingException(Throwable t)
	{
		super(t);
	}

	public EmbeddingException(String message, Throwable t) 
	{
		super(message, t);
	}
}

/*
 * Checked exception that carries a message and, through the second constructor, an underlying
 * cause.
 */
package com.jaldeza.audiencemanager.odata_client;

public class AudienceManagerClientException extends Exception
{
    public AudienceManagerClientException(String message)
    {
        super(message);
    }

    public AudienceManagerClientException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

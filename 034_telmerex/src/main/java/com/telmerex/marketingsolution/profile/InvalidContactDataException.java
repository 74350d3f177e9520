/*
 * Unchecked exception that ExtendedDetail's string setters throw, carrying the message of the
 * library's InvalidContactDataException.
 */
package com.telmerex.marketingsolution.profile;

public class InvalidContactDataException extends IllegalArgumentException
{
    private static final long serialVersionUID = -7709392520020097195L;

    protected InvalidContactDataException(String message)
    {
        super(message);
    }
}

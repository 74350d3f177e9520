/*
 * Checked exception that ExtendedDetails.get throws when no detail matches the requested name.
 */
package com.telmerex.marketingsolution.profile;

public class InvalidExtendedDetailException extends Exception
{
    private static final long serialVersionUID = -8963641037356747294L;

    public InvalidExtendedDetailException(String message)
    {
        super(message);
    }
}

package com.telmerex.marketingsolution.profile;

/**
 * Contact could not be identified with the given details
 *
 */
public class ContactNotIdentifiableException extends IllegalArgumentException
{
    /**
     * Package-private constructor, so only classes in this package can raise it.
     */
    private static final long serialVersionUID = -2140076920468354817L;

    /**
     * Unchecked, so callers of IdentificationFields.get need not declare it.
     */
    ContactNotIdentifiableException(String message)
    {
        super(message);
    }
}

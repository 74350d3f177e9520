package com.jaldeza.web.preview.util;

import com.telmerex.DeliveryException;

/**
 * Custom exception thrown while handling the preview session.
 */
public class SessionHandlingException extends DeliveryException
{

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds; change it only
     * to break serialization compatibility on purpose.
     */
    private static final long serialVersionUID = 2028614212969367331L;

    /**
     * The basic constructor for the exception
     */
    public SessionHandlingException()
    {
    }

    /**
     * {@inheritDoc}
     */
    public SessionHandlingException(final String s)
    {
        super(s);
    }

    /**
     * {@inheritDoc}
     */
    public SessionHandlingException(final String s, final Throwable throwable)
    {
        super(s, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public SessionHandlingException(final Throwable throwable)
    {
        super(throwable);
    }
}

/*
 * Signals a failed UGC validation as a DeliveryException carrying only a message.
 */
package com.jaldeza.web.ugc.validation;

import com.telmerex.DeliveryException;

public class ValidationException extends DeliveryException
{
    public ValidationException( String message )
    {
        super( message );
    }
}

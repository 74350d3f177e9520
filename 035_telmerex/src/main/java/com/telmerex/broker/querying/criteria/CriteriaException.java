package com.telmerex.broker.querying.criteria;

import com.telmerex.DeliveryException;

/**
 * Thrown when a criteria cannot be built or turned into a query.
 */
public class CriteriaException extends DeliveryException {

    private static final long serialVersionUID = 1L;

    public CriteriaException(String message) {
        super(message);
    }

    public CriteriaException(String message, Throwable cause) {
        super(message, cause);
    }
}

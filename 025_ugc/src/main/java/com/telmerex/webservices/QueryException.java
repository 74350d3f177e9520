package com.telmerex.webservices;

import com.telmerex.DeliveryException;

/**
 * A web service query names no resource that the service holds.
 */
public class QueryException extends DeliveryException {

    public QueryException(String message) {
        super(message);
    }
}

package com.telmerex.monitor.heartbeat;

import com.telmerex.DeliveryException;

/**
 * A heartbeat could not be built or sent to the monitor agent.
 */
public class HeartbeatException extends DeliveryException {

    private static final long serialVersionUID = 1L;

    public HeartbeatException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.jaldeza.web.ugc.taglib;

import com.telmerex.DeliveryRuntimeException;

public class AmbientFrameworkException extends DeliveryRuntimeException {

    /**
     * @param message a short message describing the cause of the exception
     */
    public AmbientFrameworkException(String message) {
        super(message);
    }

}

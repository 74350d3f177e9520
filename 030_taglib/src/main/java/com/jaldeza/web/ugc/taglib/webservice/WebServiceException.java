package com.jaldeza.web.ugc.taglib.webservice;

/**
 * A call to the UGC web service could not be made or its answer could not be read.
 */
public class WebServiceException extends Exception {

    public WebServiceException(String message) {
        super(message);
    }

    public WebServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}

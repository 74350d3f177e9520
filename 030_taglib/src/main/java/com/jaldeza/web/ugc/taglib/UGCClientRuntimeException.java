package com.jaldeza.web.ugc.taglib;

/**
 * Main exception class for the UGC CLient framework
 *
 */
public class UGCClientRuntimeException extends RuntimeException {

    /**
     * Main exception for the UGC Client framework. Can be extended if the precice type is useful.
     * 
     * @param message Exception message.
     * @param cause Exception cause, must be included to retain stack trace of the original cause.
     */
    public UGCClientRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

}

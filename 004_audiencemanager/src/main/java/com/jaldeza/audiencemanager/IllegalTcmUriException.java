package com.jaldeza.audiencemanager;

/**
 * Thrown for text that is not a TCM URI.
 */
public class IllegalTcmUriException extends Exception {

    public IllegalTcmUriException(String message) {
        super(message);
    }

    public IllegalTcmUriException(String message, Throwable cause) {
        super(message, cause);
    }
}

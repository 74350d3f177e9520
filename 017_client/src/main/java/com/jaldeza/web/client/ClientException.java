package com.jaldeza.web.client;

/**
 * Failure of a web-service client: a client that can't be set up, or a token that can't be had.
 */
public class ClientException extends RuntimeException {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

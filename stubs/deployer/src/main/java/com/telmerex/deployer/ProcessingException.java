package com.telmerex.deployer;

/**
 * Stand-in for the content deployer's processing failure: a module throws it to fail the transaction.
 */
public class ProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}

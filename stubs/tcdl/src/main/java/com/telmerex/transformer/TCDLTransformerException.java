package com.telmerex.transformer;

/**
 * Stand-in for the TCDL engine's transform failure: a tag handler throws it to stop the transform.
 */
public class TCDLTransformerException extends Exception {

    private static final long serialVersionUID = 1L;

    public TCDLTransformerException(String message) {
        super(message);
    }

    public TCDLTransformerException(String message, Throwable cause) {
        super(message, cause);
    }
}

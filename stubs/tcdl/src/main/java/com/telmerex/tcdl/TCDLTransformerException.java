package com.telmerex.tcdl;

/**
 * Stand-in for the TCDL engine's transform failure under the name the request-time renderers use;
 * it is the engine's {@link com.telmerex.transformer.TCDLTransformerException}.
 */
public class TCDLTransformerException extends com.telmerex.transformer.TCDLTransformerException {

    private static final long serialVersionUID = 1L;

    public TCDLTransformerException(String message) {
        super(message);
    }

    public TCDLTransformerException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.telmerex.licensing;

/**
 * Base of the licensing failures: a licence that is missing, invalid or violated.
 */
public class LicenseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LicenseException(String message) {
        super(message);
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}

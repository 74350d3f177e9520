package com.telmerex.licensing;

/**
 * The licence does not cover the product, the feature or this system.
 */
public class LicenseViolationException extends LicenseException {

    private static final long serialVersionUID = 1L;

    public LicenseViolationException(String message) {
        super(message);
    }

    public LicenseViolationException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.telmerex.licensing;

/**
 * The licence file or one of its keys could not be read or validated.
 */
public class InvalidLicenseException extends LicenseException {

    private static final long serialVersionUID = 1L;

    public InvalidLicenseException(String message) {
        super(message);
    }

    public InvalidLicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}

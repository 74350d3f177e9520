package com.telmerex.licensing;

/**
 * The licence file could not be found.
 */
public class LicenseNotFoundException extends LicenseException {

    private static final long serialVersionUID = 1L;

    public LicenseNotFoundException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the outside licence-key runtime com.vs.ezlicrun, which no registry serves.
 * Raised for a key that cannot be read.
 */
package com.vs.ezlicrun;

public class EzLicExceptionMalformedKey extends EzLicExceptionBase {

    private static final long serialVersionUID = 1L;

    public EzLicExceptionMalformedKey(String message) {
        super(message);
    }
}

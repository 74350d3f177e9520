/*
 * Stand-in for the outside licence-key runtime com.vs.ezlicrun, which no registry serves.
 * Raised for a key that is locked to another host.
 */
package com.vs.ezlicrun;

public class EzLicExceptionInvalidHostUserNet extends EzLicExceptionBase {

    private static final long serialVersionUID = 1L;

    public EzLicExceptionInvalidHostUserNet(String message) {
        super(message);
    }
}

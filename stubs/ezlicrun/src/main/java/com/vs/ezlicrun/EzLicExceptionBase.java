/*
 * Stand-in for the outside licence-key runtime com.vs.ezlicrun, which no registry serves.
 * The base of the exceptions a refused key raises.
 */
package com.vs.ezlicrun;

public class EzLicExceptionBase extends Exception {

    private static final long serialVersionUID = 1L;

    public EzLicExceptionBase(String message) {
        super(message);
    }
}

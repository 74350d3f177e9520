package com.telmerex.ambientdata.processing;

/**
 * How long a claim lives: for the current request, or for the rest of the visitor's session.
 */
public enum ClaimValueScope {
    REQUEST,
    SESSION
}

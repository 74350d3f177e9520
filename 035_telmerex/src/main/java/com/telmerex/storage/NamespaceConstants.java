package com.telmerex.storage;

/**
 * NamespaceConstants.
 */
public final class NamespaceConstants {

    /**
     * Default prefix.
     */
    public static final String TELMEREX_PREFIX = "tcm";

    /**
     * Default cm namespace for tcm_ based URI's.
     */
    public static final int TELMEREX_NS = 1;

    /**
     * Initial value of the namespace id sequence.
     */
    public static final int INITIAL_NS = 2;

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private NamespaceConstants() {
        // Not used.
    }

}

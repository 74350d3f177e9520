package com.telmerex.util;

import java.text.ParseException;

/**
 * A CM URI in the "tcm" namespace: {@code tcm:<publication>-<item>[-<type>[-<version>]]}.
 */
public class TCMURI extends CMURI {

    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE = "tcm";

    public TCMURI(int publicationId, int itemId, int itemType, int version) {
        super(NAMESPACE, publicationId, itemId, itemType, version);
    }

    /**
     * Parses a URI; its namespace must be "tcm".
     *
     * @throws ParseException when the value is not a TCM URI
     */
    public TCMURI(String uri) throws ParseException {
        super(uri);
        if (!NAMESPACE.equalsIgnoreCase(getNamespace())) {
            throw new ParseException("URI '" + uri + "' is not a TCM URI", 0);
        }
    }
}

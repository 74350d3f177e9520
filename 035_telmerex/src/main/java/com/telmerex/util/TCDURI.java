package com.telmerex.util;

import java.text.ParseException;

/**
 * A CM URI of an item in the delivery store: {@code tcd:<publication>-<item>[-<type>]}.
 */
public class TCDURI extends CMURI {

    private static final long serialVersionUID = 1L;

    public TCDURI(String uri) throws ParseException {
        super(uri);
    }
}

package com.telmerex.tcdl;

/**
 * Stand-in for the TCDL engine's request-time tag API: a handler that runs when the page is served.
 */
public interface TagRenderer extends TagHandler {
}

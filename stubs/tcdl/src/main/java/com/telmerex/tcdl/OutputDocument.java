package com.telmerex.tcdl;

/**
 * Stand-in for the TCDL engine's output document: the page being transformed.
 */
public class OutputDocument {
}

/*
 * Fixed set of six page-view kinds with no other behaviour.
 */
package com.telmerex.smarttarget.query.builder;

public enum Pageview {
    HOME,
    SUMMARY,
    LISTER,
    DETAIL,
    COMPARE,
    SEARCH
}

/*
 * Wraps the URL encode and decode of ParamHelper in static methods; the private constructor keeps
 * the class from being instantiated.
 */
package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.utils.ParamHelper;

/**
 * URL-encodes and decodes query values in UTF-8.
 */
public final class UrlEncoderDecoder {

    private UrlEncoderDecoder() {
    }

    public static String encode(String value) {
        return ParamHelper.urlEncode(value);
    }

    public static String decode(String value) {
        return ParamHelper.urlDecode(value);
    }
}

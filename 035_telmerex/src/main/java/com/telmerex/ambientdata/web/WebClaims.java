package com.telmerex.ambientdata.web;

import java.net.URI;

/**
 * The claims that the ambient data servlet filter sets from each request.
 */
public final class WebClaims {

    /** The request URI without the query string (String). */
    public static final URI REQUEST_URI = URI.create("taf:request:uri");
    /** The request headers, by header name in lower case (Map&lt;String, String[]&gt;). */
    public static final URI REQUEST_HEADERS = URI.create("taf:request:headers");
    /** The request parameters (Map&lt;String, String[]&gt;). */
    public static final URI REQUEST_PARAMETERS = URI.create("taf:request:parameters");
    /** REQUEST_METHOD, QUERY_STRING, REMOTE_ADDR, SERVER_NAME and SERVER_PORT (Map&lt;String, Object&gt;). */
    public static final URI SERVER_VARIABLES = URI.create("taf:server:variables");
    /** The HTTP session id (String). */
    public static final URI SESSION_ID = URI.create("taf:session:id");
    /** The HTTP session attributes (Map&lt;String, Object&gt;). */
    public static final URI SESSION_ATTRIBUTES = URI.create("taf:session:attributes");
    /** The visitor's tracking id, kept in the tracking cookie (String). */
    public static final URI TRACKING_ID = URI.create("taf:claim:tracking:id");

    private WebClaims() {
    }
}

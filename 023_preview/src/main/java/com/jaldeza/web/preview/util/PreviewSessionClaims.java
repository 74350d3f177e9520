package com.jaldeza.web.preview.util;

import java.net.URI;

/**
 * A list of all claim identifiers in the preview system.
 */
public final class PreviewSessionClaims
{
    /**
     * Constants only. Each claim is a URI used as a key in the claim store, so every value must
     * stay unique. PREVIEW_SESSION_ID_CLAIM is the key read by getCurrentSession, which accepts
     * either a PreviewSession or a Gson map stored under it.
     */
    private PreviewSessionClaims()
    {
    }

    //------------------------------------------------------------------------
    //                      Session resources
    //------------------------------------------------------------------------

    /**
     * The complete URL as found in the web request
     */
    public static final URI REQUEST_FULL_URL = URI.create("taf:session:preview:request:full_url");

    /**
     * The real relative path as found in the web request
     */
    public static final URI REQUEST_REAL_PATH = URI.create("taf:session:preview:request:real_path");

    /**
     * The root relative (virtual) path as found in the web request
     */
    public static final URI REQUEST_ROOT_PATH = URI.create("taf:session:preview:request:root_path");

    /**
     * The web request forwarding path
     */
    public static final URI REQUEST_FORWARDING = URI.create("taf:session:preview:request:forwarding");

    /**
     * The component presentations comprising the page
     */
    public static final URI REQUEST_COMPONENT_PRESENTATIONS = URI.create("taf:session:preview:request" +
            ":component_presentations");

    /**
     * The component presentation root path
     */
    public static final URI REQUEST_COMPONENT_PRESENTATION_ROOT_PATH = URI.create("taf:session:preview:request" +
            ":component_presentation_root_path");

    /**
     * The path to the folder storing all the session files
     */
    public static final URI SESSION_FILE_RELATIVE_PATH = URI.create("taf:session:preview:session_file_relative_path");

    /**
     * The full path to the session page
     */
    public static final URI SESSION_PAGE_FULL_PATH = URI.create("taf:session:preview:session_page_full_path");

    /**
     * The full path of the session Binary Data
     */
    public static final URI SESSION_BINARY_FULL_PATH = URI.create("taf:session:preview:session_binary_full_path");

    /**
     * The full path of the session Component Presentations composing the page being previewed
     */
    public static final URI SESSION_COMPONENT_PRESENTATION_FULL_PATHS = URI.create("taf:session:preview:session_component_presentation_full_paths");

    //------------------------------------------------------------------------
    //                             Other
    //------------------------------------------------------------------------

    /**
     * Claim holding the preview session for the current worker thread
     */
    public static final URI PREVIEW_SESSION_ID_CLAIM = URI.create("taf:session:preview:preview_session");
}

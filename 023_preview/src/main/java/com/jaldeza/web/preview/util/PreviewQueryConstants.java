package com.jaldeza.web.preview.util;

/**
 * The collection of query parameter identifiers.
 */
public class PreviewQueryConstants
{
    /**
     * A preview session item that can be searched based on the related fields
     */
    public static final String QUERY_PARAM_PREVIEW_SESSION_ITEM = "PreviewSessionItem";

    /**
     * A preview session item that can be filtered out if it's not a create object
     */
    public static final String QUERY_PARAM_PREVIEW_SESSION_ITEM_IS_CREATE_CALL = "PreviewSessionItemIsCreateCall";

    /**
     * Query parameter related to the expired sessions based on a machine name
     */
    public static final String QUERY_PARAM_EXPIRED_PREVIEW_SESSIONS = "ExpiredPreviewSessionItems";

    /**
     * Query parameter related to the machine name
     */
    public static final String QUERY_PARAM_MACHINE_NAME = "MachineName";
}

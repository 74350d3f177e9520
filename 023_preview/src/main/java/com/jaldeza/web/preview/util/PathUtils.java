package com.jaldeza.web.preview.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for manipulating paths
 */
public final class PathUtils
{
    private static final Logger LOG = LoggerFactory.getLogger(PathUtils.class);

    private PathUtils()
    {
    }

    /**
     * Build the correct output path for a resource based on the session id.
     * @param realPath Full real path
     * @param previewSessionId Preview session id
     * @return The path with "_" and the session id inserted before the file extension, or appended if there is
     *         no extension.
     */
    public static String buildOutputPath(final String realPath, final String previewSessionId)
    {
        String result = realPath;
        if (realPath != null)
        {
            // The last dot in the file name decides the split. "/a/page.html" with session "s1"
            // becomes "/a/page_s1.html", and "/a/page" becomes "/a/page_s1". A null path is
            // returned unchanged.
            final int extensionIndex = result.lastIndexOf(".");
            if (extensionIndex > Math.max(result.lastIndexOf('/'), result.lastIndexOf('\\')))
            {
                result = result.substring(0, extensionIndex) + "_" + previewSessionId + result.substring(extensionIndex);
            }
            else
            {
                result += "_" + previewSessionId;
            }
            LOG.debug("Will write content file: {}", result);
        }
        return result;
    }

}

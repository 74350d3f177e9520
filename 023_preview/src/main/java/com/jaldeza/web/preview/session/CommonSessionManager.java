package com.jaldeza.web.preview.session;

import com.jaldeza.web.preview.model.PreviewSession;
import com.jaldeza.web.preview.model.PreviewSessionItem;
import com.jaldeza.web.preview.util.SessionHandlingException;

/**
 * Definition of the Session Manager component for SDL Web Preview (Experience Builder)
 */
public interface CommonSessionManager
{
    /**
     * Clean up old sessions based on the session timeout value
     * @param sessionKey Preview session key
     * @return The last session timeout time in numeric format
     * @throws SessionHandlingException In case of failure
     */
    long performCleanup(String sessionKey) throws SessionHandlingException;

    /**
     * Get session item based on a binary PK
     * @param session Current preview session
     * @param uri Request URI
     * @param idSign Passed pk
     * @return Session Item
     * @throws SessionHandlingException In case of failure
     */
    PreviewSessionItem getSessionItem(PreviewSession session, String uri, String idSign) throws
            SessionHandlingException;

    /**
     * Retrieves the current session for the current worker thread
     * @return Session related to the current thread
     */
    PreviewSession getCurrentSession();

    /**
     * Forcibly shut down the session: it would not be possible to serve other requests from any worker.
     */
    void shutDown();

    /**
     * Update a session item
     * @param sessionItem Item to update
     * @throws SessionHandlingException In case of a failure
     */
    void updateSessionItem(PreviewSessionItem sessionItem)
            throws SessionHandlingException;
}

/*
 * Finds the preview session bound to the current request thread by reading the preview session
 * claim from the ambient claim store. The claim may hold a PreviewSession, which is returned as
 * is, or a Gson LinkedTreeMap, which GsonPreviewSessionMapper converts. Every other case returns
 * null. Subclasses supply the remaining session manager operations.
 */
package com.jaldeza.web.preview.session;

import com.google.gson.internal.LinkedTreeMap;
import com.jaldeza.web.preview.model.PreviewSession;
import com.jaldeza.web.preview.model.mapper.GsonPreviewSessionMapper;
import com.jaldeza.web.preview.util.PreviewSessionClaims;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extend the shared session manager behaviour
 */
public abstract class CommonSessionManagerImpl implements CommonSessionManager
{
    private static final Logger LOG = LoggerFactory.getLogger(CommonSessionManagerImpl.class);

    /**
     * @inheritDoc
     */
    @Override
    public PreviewSession getCurrentSession()
    {
        PreviewSession session;
        // A missing claim store gives a null session instead of an exception, so callers must
        // handle null.
        ClaimStore currentClaimStore = WebContext.getCurrentClaimStore();
        if (currentClaimStore != null)
        {
            Object sessionObject = currentClaimStore.get(PreviewSessionClaims.PREVIEW_SESSION_ID_CLAIM);
            if (sessionObject != null)
            {
                LOG.debug("Retrieved the session on the current execution thread: {}.", sessionObject);
                if (sessionObject instanceof PreviewSession)
                {
                    session = (PreviewSession) sessionObject;
                }
                else if (sessionObject instanceof LinkedTreeMap)
                {
                    // Gson builds a LinkedTreeMap when it reads an object without a target type,
                    // so the map is converted back into a session.
                    session = GsonPreviewSessionMapper.toCommonPreviewSession((LinkedTreeMap) sessionObject);
                }
                else
                {
                    // A claim of any other type counts as no session.
                    session = null;
                }
            }
            else
            {
                LOG.debug("No session opened for the current execution thread.");
                session = null;
            }
        }
        else
        {
            LOG.debug("No claim store!!! Ambient framework is probably not enabled!");
            session = null;
        }
        return session;
    }
}

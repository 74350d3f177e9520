package com.telmerex.ambientdata.processing;

import com.telmerex.ambientdata.AmbientDataException;
import com.telmerex.ambientdata.claimstore.ClaimStore;

/**
 * Reads and sets claims. The processors listed in cd_ambient_conf.xml run in that order on each
 * request that the ambient data servlet filter handles.
 */
public interface ClaimProcessor {

    /**
     * Called on the first request of a session, before {@link #onRequestStart}.
     */
    void onSessionStart(ClaimStore claimStore) throws AmbientDataException;

    /**
     * Called before the request is handled, once the web claims are set.
     */
    void onRequestStart(ClaimStore claimStore) throws AmbientDataException;

    /**
     * Called after the request is handled.
     */
    void onRequestEnd(ClaimStore claimStore) throws AmbientDataException;
}

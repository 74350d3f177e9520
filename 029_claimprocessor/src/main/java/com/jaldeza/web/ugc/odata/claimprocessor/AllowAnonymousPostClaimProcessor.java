package com.jaldeza.web.ugc.odata.claimprocessor;

import com.telmerex.ambientdata.AmbientDataException;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.processing.ClaimProcessor;
import com.telmerex.ambientdata.web.WebClaims;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets the user claim when it isn't present yet. The user id is taken from the x-ugc-userid header;
 * if that header isn't present, the tracking id is used instead.
 */
public class AllowAnonymousPostClaimProcessor implements ClaimProcessor  {
    private static final Logger LOG = LoggerFactory.getLogger(AllowAnonymousPostClaimProcessor.class);
    
    @Override
    public void onSessionStart(ClaimStore claimStore) throws AmbientDataException {
    }

    @Override
    public void onRequestStart(ClaimStore claimStore) throws AmbientDataException {
        // The user claim is already set, nothing to do.
        if(claimStore.contains(BasePostClaimProcessor.USER_CLAIM)) {
            return;
        }

        String trackingId = "";
        Object headers = claimStore.get(WebClaims.REQUEST_HEADERS);
        if(headers != null) {
            Map<String, Object> map = (Map<String, Object>) headers;
            if (map.containsKey(BasePostClaimProcessor.HEADER_USER_ID.toString())) {
                String[] userIds = (String[]) map.get(BasePostClaimProcessor.HEADER_USER_ID.toString());
                trackingId = userIds[0];
                LOG.debug("Ugc UserId ["+trackingId+"]");
            } else {
                LOG.debug("No external user specified, using tracking id.");
                // Fall back to the tracking id.
                trackingId = (String) claimStore.get(WebClaims.TRACKING_ID);
            }
        } else {
            // Fall back to the tracking id.
            LOG.debug("No external user specified, using tracking id.");
            trackingId = (String) claimStore.get(WebClaims.TRACKING_ID);
        }
        claimStore.put(BasePostClaimProcessor.USER_CLAIM, trackingId);
    }
    
    @Override
    public void onRequestEnd(ClaimStore claimStore) throws AmbientDataException {
    }
    
}

package com.jaldeza.web.ugc.odata.claimprocessor;

import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.handler.ODataWebHandler;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebClaims;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClaimProcessor that allows every user with a user claim to post on
 * ratings, comments, users and item stats.
 */
public class PostAllowedByEveryoneClaimProcessor extends BasePostClaimProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(PostAllowedByEveryoneClaimProcessor.class);

    @Override
    protected void verifyIfPostIsAllowed(ClaimStore claimStore, ODataInputElement iElement, String userId) {
        LOG.debug("Allowing user '{}' to post on: {}", userId, claimStore.get(WebClaims.REQUEST_URI));
        claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, true);
    }
}

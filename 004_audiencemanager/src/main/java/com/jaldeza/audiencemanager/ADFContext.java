package com.jaldeza.audiencemanager;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;

import java.net.URI;

/**
 * Audience management's access to the ambient data framework.
 */
public class ADFContext {

    /**
     * Claim holding the TCM URI of the contact that the current visitor is.
     */
    public static final URI TAF_INTERNAL_CONTACT_KEY = URI.create("taf:claim:tracking:internalcontactid");

    /**
     * The claim store of the current request, or null outside a request that the ambient data
     * framework handles.
     */
    public static ClaimStore getClaimStore() {
        return AmbientDataContext.getCurrentClaimStore();
    }
}

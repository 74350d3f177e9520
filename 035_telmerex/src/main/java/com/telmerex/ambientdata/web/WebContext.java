package com.telmerex.ambientdata.web;

import com.telmerex.ambientdata.claimstore.ClaimStore;

/**
 * Holds the claim store of the request that the current thread serves.
 */
public final class WebContext {

    private static final ThreadLocal<ClaimStore> CURRENT_CLAIM_STORE = new ThreadLocal<>();

    private WebContext() {
    }

    /**
     * The claim store of the current request, or null outside a request that the
     * {@link AmbientDataServletFilter} handles.
     */
    public static ClaimStore getCurrentClaimStore() {
        return CURRENT_CLAIM_STORE.get();
    }

    static void setCurrentClaimStore(ClaimStore claimStore) {
        if (claimStore == null) {
            CURRENT_CLAIM_STORE.remove();
        } else {
            CURRENT_CLAIM_STORE.set(claimStore);
        }
    }
}

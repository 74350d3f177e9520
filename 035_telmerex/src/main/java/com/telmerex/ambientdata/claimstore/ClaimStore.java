package com.telmerex.ambientdata.claimstore;

import com.telmerex.ambientdata.processing.ClaimValueScope;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The claims known about the current visitor, by claim URI. Claims put with session scope are also
 * kept in the session's claims, which a later store of the same session starts with.
 */
public class ClaimStore {

    private Map<URI, Object> claims = new HashMap<>();
    private transient Map<URI, Object> sessionClaims = new HashMap<>();

    public ClaimStore() {
    }

    /**
     * A store that starts with the given session claims and adds session-scoped claims to them.
     */
    public ClaimStore(Map<URI, Object> sessionClaims) {
        this.sessionClaims = sessionClaims;
        claims.putAll(sessionClaims);
    }

    public Object get(URI claimUri) {
        return claims.get(claimUri);
    }

    public <T> T get(URI claimUri, Class<T> type) {
        return type.cast(claims.get(claimUri));
    }

    public boolean contains(URI claimUri) {
        return claims.containsKey(claimUri);
    }

    /**
     * Puts a claim for the current request.
     */
    public void put(URI claimUri, Object value) {
        put(claimUri, value, ClaimValueScope.REQUEST);
    }

    public void put(URI claimUri, Object value, ClaimValueScope scope) {
        claims.put(claimUri, value);
        if (scope == ClaimValueScope.SESSION) {
            sessionClaims.put(claimUri, value);
        }
    }

    public Map<URI, Object> getAll() {
        return Collections.unmodifiableMap(claims);
    }
}

/*
 * Round-trips three claims through ClaimCookieSerializer: a string with spaces, quotes, separators
 * and a non-ASCII letter, a boolean, and a map. It checks that the written value uses only
 * letters, digits, '_' and '-', and that reading ignores cookies under other names.
 */
package com.telmerex.ambientdata.claimstore.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ClaimCookieSerializerTest {

    @Test
    public void readsBackWhatItWritesAsAValidCookieValue() {
        Map<URI, Object> claims = new HashMap<>();
        claims.put(URI.create("taf:claim:text"), "a b;c=\"d\",é");
        claims.put(URI.create("taf:claim:flag"), true);
        claims.put(URI.create("taf:claim:object"), Collections.singletonMap("id", "s1"));
        ClaimCookieSerializer serializer = new ClaimCookieSerializer("Claims");

        List<ClaimsCookie> cookies = new ArrayList<>(serializer.serializeClaims(claims));
        assertEquals("Claims", cookies.get(0).getName());
        assertTrue(new String(cookies.get(0).getValue()).matches("[A-Za-z0-9_-]+"));
        // The unrelated cookie is added before reading, so deserializeClaims must pick its own
        // cookie by name.
        cookies.add(new ClaimsCookie("Other", "x".getBytes()));

        assertEquals(claims, serializer.deserializeClaims(cookies));
    }

    @Test
    public void anEmptyClaimsCookieGivesNoClaims() {
        // A zero-length value under the configured name must give an empty map, not an error.
        assertTrue(new ClaimCookieSerializer("Claims")
                .deserializeClaims(Collections.singletonList(new ClaimsCookie("Claims", new byte[0]))).isEmpty());
    }
}

package com.telmerex.ambientdata.claimstore.cookie;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes claims into a cookie and reads them back. The cookie value is the claims' JSON, Base64
 * encoded with the URL alphabet and no padding, so that it is a valid cookie value.
 */
public class ClaimCookieSerializer {

    private static final Gson GSON = new Gson();
    private static final Type CLAIMS_TYPE = new TypeToken<Map<URI, Object>>() { }.getType();

    private final String cookieName;

    public ClaimCookieSerializer(String cookieName) {
        this.cookieName = cookieName;
    }

    public List<ClaimsCookie> serializeClaims(Map<URI, Object> claims) {
        byte[] json = GSON.toJson(claims, CLAIMS_TYPE).getBytes(StandardCharsets.UTF_8);
        return Collections.singletonList(new ClaimsCookie(cookieName, Base64.getUrlEncoder().withoutPadding().encode(json)));
    }

    /**
     * The claims in the cookies of this serializer's name. Values come back as JSON types: String,
     * Double, Boolean, List, or a map for an object.
     */
    public Map<URI, Object> deserializeClaims(List<ClaimsCookie> cookies) {
        Map<URI, Object> claims = new HashMap<>();
        for (ClaimsCookie cookie : cookies) {
            if (cookieName.equals(cookie.getName())) {
                String json = new String(Base64.getUrlDecoder().decode(cookie.getValue()), StandardCharsets.UTF_8);
                Map<URI, Object> decoded = GSON.<Map<URI, Object>>fromJson(json, CLAIMS_TYPE);
                if (decoded != null) {
                    claims.putAll(decoded);
                }
            }
        }
        return claims;
    }
}

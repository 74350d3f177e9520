/*
 * Pairs a cookie name with its value as bytes, which the servlet filter builds from request
 * cookies and the serializer decodes.
 */
package com.telmerex.ambientdata.claimstore.cookie;

/**
 * A cookie that carries serialized claims.
 */
public class ClaimsCookie {

    private final String name;
    private final byte[] value;

    public ClaimsCookie(String name, byte[] value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public byte[] getValue() {
        return value;
    }
}

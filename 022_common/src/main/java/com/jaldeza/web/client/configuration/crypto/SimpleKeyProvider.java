package com.jaldeza.web.client.configuration.crypto;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * Provides simple implementation of {@link Key}
 * Implementation is based on java {@link SecretKeySpec}
 * Key is generated in a deterministic way (based on simple properties) so we don't have to persists value in any other place.
 */
final class SimpleKeyProvider implements KeyProvider {

    private static final String ALGORITHM = "AES";
    private static final int KEY_BYTES_LENGTH = 16;

    static {
        SecurityPolicyUtil.enforcePackageAccessPolicy("com.telmerex.crypto.");
    }

    /**
     * @see KeyProvider#getKey()
     */
    @Override
    public Key getKey() {
        byte[] key = generateKey();
        return new SecretKeySpec(key, ALGORITHM);
    }

    /**
     * Returns key for obfuscation,
     * It must be 16 bytes long.
     *
     * @return key for encryption.
     */
    private byte[] generateKey() {
        byte[] key = new byte[KEY_BYTES_LENGTH];
        for (int i = 0; i < key.length; i++) {
            key[i] = Byte.parseByte("" + ((i * i) + i - 1) % 127);
        }
        return key;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    /**
     * Prevents serialization of this class.
     *
     * @param stream stream
     * @throws IOException always
     */
    protected void writeObject(final ObjectInputStream stream) throws IOException {
        throw new IOException("Class cannot be serialized");
    }

    /**
     * Prevents deserialization of this class.
     *
     * @param stream stream
     * @throws IOException always
     */
    protected void readObject(final ObjectInputStream stream) throws IOException {
        throw new IOException("Class cannot be deserialized");
    }
}

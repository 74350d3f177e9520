package com.jaldeza.web.client.configuration.crypto;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Provides encrypt/decrypt capabilities for password.
 *
 * Encryption is based on key supplied by {@link KeyProvider}.
 * Users can create custom implementations of key providers and inject them in this implementation
 * to achieve stronger encryption, customized key swapping or anything else.
 */
public final class Crypto {

    static {
        SecurityPolicyUtil.enforcePackageAccessPolicy("com.jaldeza.web.client.configuration.crypto.");
    }

    private final KeyProvider keyProvider;

    public Crypto() {
        this.keyProvider = new SimpleKeyProvider();
    }

    public Crypto(KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    /**
     * Encryption method with key based on key provider, returns valid base64 encoded String if succeeded.
     *
     * @param secret value to encrypt
     * @return encoded String
     * @throws GeneralSecurityException if any error occurred on encoding a secret.
     */
    public String encrypt(final String secret) throws GeneralSecurityException {
        byte[] encrypted = cipher(secret.getBytes(), Cipher.ENCRYPT_MODE);
        return new String(Base64.getEncoder().encode(encrypted));
    }

    /**
     * Decryption method with key based on key provider, returns decoded String if succeeded.
     *
     * @param secret value to decrypt
     * @return decoded String
     * @throws GeneralSecurityException if any error occurred on decrypting a secret.
     */
    public String decrypt(final String secret) throws GeneralSecurityException {
        byte[] decoded = Base64.getDecoder().decode(secret.getBytes());
        byte[] decrypted = cipher(decoded, Cipher.DECRYPT_MODE);
        return new String(decrypted);
    }

    private byte[] cipher(final byte[] secret, final int mode) throws GeneralSecurityException {
        Key key = keyProvider.getKey();
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(mode, key);
        return cipher.doFinal(secret);
    }
}

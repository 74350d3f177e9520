/*
 * Checks that a secret encrypted by one Crypto instance decrypts with another, and that decrypting
 * a string not produced by encrypt throws GeneralSecurityException.
 */
package com.jaldeza.web.client.configuration.crypto;

import java.security.GeneralSecurityException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class CryptoTest {

    @Test
    public void encryptedSecretDecryptsToItself() throws GeneralSecurityException {
        Crypto crypto = new Crypto();
        String encrypted = crypto.encrypt("client-secret");

        assertNotEquals("client-secret", encrypted);
        // A fresh instance decrypts it, so the key cannot belong to a single instance.
        assertEquals("client-secret", new Crypto().decrypt(encrypted));
    }

    @Test(expected = GeneralSecurityException.class)
    public void textThatWasNotEncryptedIsRefused() throws GeneralSecurityException {
        new Crypto().decrypt("bm90IGVuY3J5cHRlZA==");
    }
}

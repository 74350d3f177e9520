/*
 * Runs the command-line encrypter with standard output captured and checks that decrypting the
 * printed value gives back the input. It does this once with the default key and once with a key
 * provider named by its class.
 */
package com.telmerex.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaldeza.web.client.configuration.crypto.Crypto;
import com.jaldeza.web.client.configuration.crypto.KeyProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class EncryptTest {

    /**
     * A KeyProvider as a user names it on the command line.
     */
    public static class FixedKeyProvider implements KeyProvider {
        /**
         * Every call returns the same key, so the separate instance the test makes can decrypt
         * what the tool encrypted.
         */
        public Key getKey() {
            return new SecretKeySpec("0123456789abcdef".getBytes(), "AES");
        }
    }

    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The print stream flushes automatically and System.out is restored in finally, so an
        // exception from main still leaves the output as it was for later tests.
        System.setOut(new PrintStream(printed, true));
        try {
            Encrypt.main(args);
        } finally {
            System.setOut(out);
        }
        // trim drops the line break after the printed value before the prefix checks.
        return printed.toString().trim();
    }

    @Test
    public void encryptsWithTheBuiltInKey() throws Exception {
        String printed = run("s3cret value");
        String prefix = "Nimbus CMS configuration value = encrypted:";
        // The two modes print different prefixes; only the text after the prefix is the ciphertext
        // that is decrypted.
        assertTrue(printed, printed.startsWith(prefix));
        assertEquals("s3cret value", new Crypto().decrypt(printed.substring(prefix.length())));
    }

    @Test
    public void encryptsWithTheNamedKeyProvider() throws Exception {
        String printed = run(FixedKeyProvider.class.getName(), "s3cret value");
        String prefix = "Nimbus CMS encrypted = ";
        assertTrue(printed, printed.startsWith(prefix));
        assertEquals("s3cret value", new Crypto(new FixedKeyProvider()).decrypt(printed.substring(prefix.length())));
    }
}

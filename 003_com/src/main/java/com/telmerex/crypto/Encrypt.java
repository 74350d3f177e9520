/*
 * Command-line tool that encrypts one secret with Crypto and prints the result to standard output.
 * The argument count picks the path: one argument uses Crypto's default constructor, while two
 * load a named KeyProvider class by reflection and hand a new instance to Crypto. Checked failures
 * are reported on standard error instead of being thrown.
 */
package com.telmerex.crypto;

import com.jaldeza.web.client.configuration.crypto.Crypto;
import com.jaldeza.web.client.configuration.crypto.KeyProvider;

import java.security.GeneralSecurityException;

public final class Encrypt {

    private Encrypt() {

    }

    /**
     * Utility to encrypt secrets such as passwords using KeyProviders.
     *
     * To use the Encrypt utility, you must provide a secret value to encrypt, optionally preceded
     * by the name of a KeyProvider class.
     * @param args command line arguments
     */
    public static void main(String[] args) {
        // A null array, no arguments or more than two all fall through to the usage message.
        if (args != null && args.length == 1) {
            defaultEncrypt(args[0]);
        } else if (args != null && args.length == 2) {
            // The class name comes first and the secret second, for example "Encrypt
            // some.pkg.MyProvider secret".
            customEncrypt(args[0], args[1]);
        } else {
            System.err.println("Usage: Encrypt [KeyProvider class] <secret>");
        }
    }

    private static void defaultEncrypt(String secret) {
        Crypto crypto = new Crypto();

        try {
            String encryptedSecret = crypto.encrypt(secret);
            // Only this default path adds the "encrypted:" prefix to the printed value.
            System.out.println("Nimbus CMS configuration value = encrypted:" + encryptedSecret);
        } catch (GeneralSecurityException e) {
            System.err.println("Unable to encrypt secret, check Nimbus CMS installation.");
        }
    }

    private static void customEncrypt(String className, String secret) {
        try {
            // asSubclass throws an unchecked ClassCastException, which none of the catches below
            // handle, when the class does not implement KeyProvider.
            Class<? extends KeyProvider> encryptionProviderClass = Class.forName(className).asSubclass(KeyProvider.class);
            // newInstance needs a public no-arg constructor; its failures map to the
            // InstantiationException and IllegalAccessException handlers.
            KeyProvider keyProvider = encryptionProviderClass.newInstance();
            Crypto crypto = new Crypto(keyProvider);
            String encryptedSecret = crypto.encrypt(secret);
            System.out.println("Nimbus CMS encrypted = " + encryptedSecret);
        } catch (ClassNotFoundException e) {
            System.err.println("Could not find encryption provider: " + className + "\nMake sure it is on the classpath.");
        } catch (InstantiationException e) {
            System.err.println("Could not instantiate encryption provider: " + className + "\nMake sure the class is not abstract or an interface.");
        } catch (IllegalAccessException e) {
            System.err.println("Could not access encryption provider: " + className + "\nMake sure it has a public (no-arg) constructor.");
        } catch (GeneralSecurityException e) {
            System.err.println("Unable to encrypt secret, please check the " + className + " implementation.");
        }
    }
}

/*
 * Holds the property keys that BaseClientConfigurationLoader uses both to read token service
 * credentials and to store them in the token provider Properties.
 */
package com.jaldeza.web.experience.client.configuration;

/**
 * Important constants
 */
public final class ClientConstants {

    /**
     * Private, so this constants holder is never instantiated.
     */
    private ClientConstants() {
    }

    /**
     * Security related constants
     */
    public static final class Security {
        /**
         * Client ID
         */
        public static final String CLIENT_ID = "ClientId";

        /**
         * Client Secret
         */
        public static final String CLIENT_SECRET = "ClientSecret";

        private Security() {
        }
    }
}

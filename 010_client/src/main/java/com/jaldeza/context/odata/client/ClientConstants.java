package com.jaldeza.context.odata.client;

/**
 * This class provide constants to client.
 */
public final class ClientConstants {

    private ClientConstants() {};

    /**
     * Default constants value.
     */
    public static final class Default {
        /**
         * Same string as the vocabulary cache key in CachingContextEngine.
         */
        public static final String DEFAULT_VOCABULARY_ID = "default";

        private Default() {};
    }

    /**
     * Property constants.
     */
    public static final class Property {
        /**
         * Name of the client property holding the cache URI.
         */
        public static final String CLIENT_CACHE_URI = "CacheUri";

        private Property() {};
    }
}

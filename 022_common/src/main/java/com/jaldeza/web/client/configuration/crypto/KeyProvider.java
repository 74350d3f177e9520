package com.jaldeza.web.client.configuration.crypto;

import java.security.Key;

/**
 * Provides keys for {@link Crypto} implementation.
 */
public interface KeyProvider {
    /**
     * @return {@link Key} based on implementation.
     */
    Key getKey();
}

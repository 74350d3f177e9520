/*
 * Static factory that picks one of four capability provider stacks from two flags. The secured
 * flag chooses SecuredCapabilityProvider over DefaultCapabilityProvider, and the cached flag wraps
 * that choice in CachingCapabilityProvider, which receives the same properties as the provider it
 * wraps.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.ClientException;

import java.util.Properties;

public class CapabilityProviderFactory {

    /**
     * Only static methods are offered; the private constructor stops instantiation.
     */
    private CapabilityProviderFactory() {
    }

    public static CapabilityProvider getCachingSecuredCapabilityProvider(Properties properties)
            throws ClientException {
        return new CachingCapabilityProvider(getSecuredCapabilityProvider(properties), properties);
    }


    public static CapabilityProvider getSecuredCapabilityProvider(Properties properties) {
        return new SecuredCapabilityProvider(properties);
    }

    public static CapabilityProvider getCapabilityProvider(Properties properties) {
        return new DefaultCapabilityProvider(properties);
    }

    public static CapabilityProvider getCachingDefaultCapabilityProvider(Properties properties) throws ClientException {
        return new CachingCapabilityProvider(getCapabilityProvider(properties), properties);
    }

    public static CapabilityProvider getCapabilityProvider(boolean secured,
                                                           boolean cached,
                                                           Properties properties)
            throws ClientException {
        // Both flags are tested together first, so the combined case wraps the secured provider
        // instead of falling into the secured-only branch.
        if (secured && cached) {
            return getCachingSecuredCapabilityProvider(properties);
        } else if (secured) {
            return getSecuredCapabilityProvider(properties);
        } else if (cached) {
            return getCachingDefaultCapabilityProvider(properties);
        }
        // Reached only when neither flag is set, giving the plain provider with no token and no
        // cache.
        return getCapabilityProvider(properties);
    }
}

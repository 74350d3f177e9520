/*
 * Fetches capabilities from the discovery service with an access token on each lookup; the
 * discovery client and the token provider are built from the same properties, and the token
 * provider finds the token service through discovery itself.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.DiscoveryClient;
import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

/**
 * Looks capabilities up with an access token from the token service.
 */
public class SecuredCapabilityProvider implements CapabilityProvider {
    private final DiscoveryClient discoveryClient;
    private final OAuthTokenProvider tokenProvider;

    public SecuredCapabilityProvider(Properties properties) {
        Objects.requireNonNull(properties, "Configuration properties are required.");
        this.discoveryClient = new DefaultDiscoveryClient(properties);
        this.tokenProvider = new OAuthTokenProvider(properties);
    }

    @Override
    public <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, String... expandParameters) {
        // getToken() runs on every lookup but only contacts the token service when its held token
        // is missing or near expiry.
        return discoveryClient.getCapability(capabilityClazz, Optional.of(tokenProvider.getToken()), expandParameters);
    }
}

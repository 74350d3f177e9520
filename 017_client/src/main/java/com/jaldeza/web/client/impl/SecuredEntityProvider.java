/*
 * Adapts EntityProvider onto a DefaultDiscoveryClient and attaches a token from OAuthTokenProvider
 * to every request.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.DiscoveryClient;
import com.jaldeza.web.client.EntityProvider;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

public class SecuredEntityProvider implements EntityProvider {
    private final DiscoveryClient discoveryClient;
    private final OAuthTokenProvider tokenProvider;

    /**
     * Both collaborators are built from the same properties; a null properties object is rejected
     * before either is created.
     */
    public SecuredEntityProvider(Properties properties) {
        Objects.requireNonNull(properties, "Configuration properties are required.");
        this.discoveryClient = new DefaultDiscoveryClient(properties);
        this.tokenProvider = new OAuthTokenProvider(properties);
    }

    @Override
    public <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> entityClazz,
                                                                     String... expandParameters) {
        // The token is fetched anew on each call and never stored here; Optional.of throws
        // NullPointerException if getToken returns null.
        return discoveryClient.getAwareEntity(entityClazz, Optional.of(tokenProvider.getToken()), expandParameters);
    }

    @Override
    public <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz,
                                                                   String... expandParameters) {
        // Handles the token the same way as getAwareEntity, returning the full list.
        return discoveryClient.getAwareEntities( entityClazz, Optional.of(tokenProvider.getToken()), expandParameters);
    }
}
